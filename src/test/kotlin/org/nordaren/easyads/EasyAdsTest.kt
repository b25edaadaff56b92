/*
 * Robolectric tests that start EasyAds from a fixed host config and AdData converted by
 * AdUtil.toEasyAdsData, then check how it gates ad requests. start() sets Robolectric's clock to
 * the real one, initializes MMKV, inits EasyAds, waits for isReady and then removes stored show
 * history and per-type no-fill times, so every test starts with clear limits. Each test seeds
 * ShowHistory or the provider's no-fill time and reads the verdict through canRequestAd or through
 * an Outcome passed as the listener.
 */
package org.nordaren.easyads

import android.app.Application
import cn.torberio.mqttdebugging.TestApp
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.util.AdUtil
import cn.wandersnail.internal.api.entity.resp.AdData
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.bean.GeoInfo
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * EasyAds started as the program starts it: the server's AdData through AdUtil, GroMore on the
 * no-fill Pangle stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EasyAdsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: ComponentActivity

    /** What the host answers: ads allowed, nothing personal shared. */
    private val config = object : EasyAdsConfig {
        override fun isDebugMode() = false
        override fun isLogEnabled() = true
        override fun isPersonalAdsEnabled() = false
        override fun channel() = "official"
        override fun canReadLocation() = false
        override fun canUseStorage() = false
        override fun canUseAndroidId() = false
        override fun canReadAppList() = false
        override fun canReadMacAddress() = false
        override fun canInstallPackage() = false
        override fun isProgrammaticAdsEnabled() = false
        override fun supportMultiProcess() = false
        override fun canShowAd() = true
        override fun getLocation(): GeoInfo? = null
        override fun getAndroidId(): String? = null
        override fun getOaid(): String? = null
        override fun getMacAddress(): String? = null
        override fun getInstallPackageInfoList(): List<PackageInfo>? = null
        override fun getCurrencyExRate(fromCurrency: String, toCurrency: String): Double? = null
        override fun opensdkVer(): String? = null
        override fun isWxInstalled(): Boolean? = null
        override fun getWxAppId(): String? = null
        override fun getWxOpenId(): String? = null
        override fun canInit() = true
        override fun shakable() = false
        override fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? = null
    }

    /**
     * Builds one show rule for an ad type. The intervals of 60 line up with the tests' 61_000 ms
     * offsets, which put a display or no-fill just past a 60-second interval.
     */
    private fun ctrl(type: String, interval: Int, dailyMax: Int) = AdData.ShowCtrlItem().apply {
        this.type = type
        this.interval = interval
        this.dailyMax = dailyMax
        delay = 0
    }

    private fun adData() = AdData().apply {
        requestType = "GroMore"
        interAdTimeSpan = 0
        groMoreAppList = listOf(AdData.AdnApp().apply {
            adnId = "1"; adnName = "pangle"; adnAppId = "5000001"; enabled = true
        })
        // Four code types, each enabled with id code_<type>; banner is absent, and isCodeIdExists
        // reports that.
        groMoreCodeList = listOf("splash", "feed", "interstitial_vertical", "reward_vertical").map {
            AdData.AdCode().apply { codeId = "code_$it"; type = it; enabled = true }
        }
        // Interstitial has interval 0 and at most 2 a day; reward has a 60 s interval and at most
        // 1 a day, which the daily and forced tests rely on.
        showCtrlList = listOf(
            ctrl("splash", 60, -1), ctrl("feed", 60, -1),
            ctrl("interstitial_vertical", 0, 2), ctrl("reward_vertical", 60, 1)
        )
    }


    /**
     * Shared listener for all four ad kinds. It keeps only whether a load failed and which ad was
     * reported; the other callbacks do nothing.
     */
    private class Outcome : RewardAdListener {
        var failed = false
        var failedAd: IAd? = null
        override fun onLoadFail(ad: IAd?) {
            failed = true
            failedAd = ad
        }
        override fun onCreate(ad: IAd) {}
        override fun onRewardArrived(ad: IAd) {}
        override fun onSkip(ad: IAd) {}
        override fun onVideoError(ad: IAd) {}
    }

    private class Mask : LoadingMask {
        var shown = false
        var dismissed = false
        override fun show() { shown = true }
        override fun dismiss() { dismissed = true }
    }

    @Before
    fun start() {
        // Framework code (DateUtils.isToday) reads Robolectric's clock, the ad code the real one:
        // on a device both are the wall clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        MMKV.initialize(app)
        // TestApp has reset EasyAds, so it starts from this data.
        EasyAds.init(app, MMKV.defaultMMKV(), config, AdUtil.toEasyAdsData(adData()))
        // Waiting for isReady keeps the key removal and the tests from running before init has
        // finished.
        TestApp.waitUntil { EasyAds.isReady }
        val mmkv = EasyAds.MMKV
        // Removing these stored keys stops one test's displays and no-fills from limiting the
        // next.
        listOf("ad_show_history", "ad_show_daily_times", "ad_first_show_time", "ad_last_show_time").forEach {
            mmkv.removeValueForKey(it)
        }
        listOf("splash", "feed", "interstitial_vertical", "reward_vertical").forEach {
            mmkv.removeValueForKey("GroMore_no_fill_$it")
        }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /**
     * force sets both forceShow and ignoreLimit. The Outcome is returned at once, so callers wait
     * on failed themselves when the request goes out.
     */
    private fun reward(force: Boolean, mask: LoadingMask? = null): Outcome {
        val outcome = Outcome()
        EasyAds.showReward(activity, RewardAdOption().apply {
            vertical = true
            forceShow = force
            ignoreLimit = force
            loadingMask = mask
            listener = outcome
        })
        return outcome
    }

    @Test
    fun serverConfigStartsGroMoreAndKnowsItsCodes() {
        assertTrue(EasyAds.isReady)
        assertTrue(EasyAds.isCodeIdExists("feed"))
        assertFalse(EasyAds.isCodeIdExists("banner"))
    }

    @Test
    fun everyRequestEndsInNoFillAndTellsTheCaller() {
        val container = FrameLayout(activity)
        var finished: Boolean? = null
        val splash = Outcome()
        EasyAds.showSplash(activity, container, SplashAdOption().apply {
            onFinish = { finished = it }
            listener = splash
        })
        val feed = Outcome()
        EasyAds.showFeed(activity, container, FeedAdOption().apply { listener = feed })
        val interstitial = Outcome()
        EasyAds.showInterstitial(activity, InterstitialAdOption().apply { vertical = true; listener = interstitial })
        val mask = Mask()
        val reward = reward(false, mask)
        TestApp.waitUntil { splash.failed && feed.failed && interstitial.failed && reward.failed }
        // Each request reached the ad network (a refusal would report no ad) and came back empty.
        listOf(splash, feed, interstitial, reward).forEach { assertNotNull(it.failedAd) }
        // The splash onFinish callback receives false when no ad was shown.
        assertEquals(false, finished)
        // The mask passed with the reward request was shown while loading and dismissed on
        // failure.
        assertTrue(mask.shown && mask.dismissed)
        // A no-fill puts the feed type into cooldown, so it cannot be requested right away.
        assertFalse(EasyAds.canRequestAd("feed"))
    }

    @Test
    fun secondShowInsideTheIntervalIsRefused() {
        val now = System.currentTimeMillis()
        // A feed display just now falls inside its 60 s interval, so showFeed is refused at once:
        // failed is already true without waiting, and no ad comes with it.
        ShowHistory.setDisplayTime("GroMore", "feed", now)
        val refused = Outcome()
        EasyAds.showFeed(activity, FrameLayout(activity), FeedAdOption().apply { listener = refused })
        assertTrue(refused.failed)
        assertNull(refused.failedAd)
        // 61000 ms ago is past the 60 s interval, so feed can be requested again.
        ShowHistory.setDisplayTime("GroMore", "feed", now - 61_000)
        assertTrue(EasyAds.canRequestAd("feed"))
    }

    @Test
    fun dailyMaximumCountsTodayOnly() {
        // Two displays 24 h ago are not today's, so the daily maximum of 2 is not reached; two
        // more now reach it.
        val yesterday = System.currentTimeMillis() - 24 * 3600_000L
        repeat(2) { ShowHistory.setDisplayTime("GroMore", "interstitial_vertical", yesterday) }
        assertTrue(EasyAds.canRequestAd("interstitial_vertical"))
        repeat(2) { ShowHistory.setDisplayTime("GroMore", "interstitial_vertical", System.currentTimeMillis()) }
        assertFalse(EasyAds.canRequestAd("interstitial_vertical"))
    }

    @Test
    fun noFillCoolsDownForTheInterval() {
        val first = reward(false)
        TestApp.waitUntil { first.failed }
        assertNotNull(first.failedAd)
        assertFalse(EasyAds.canRequestAd("reward_vertical"))
        val provider = EasyAds.adProvider as GroMoreAdProvider
        // Moving the no-fill time 61 s back ends the 60 s cooldown for the reward type.
        provider.saveNoFillTime("reward_vertical", System.currentTimeMillis() - 61_000)
        assertTrue(EasyAds.canRequestAd("reward_vertical"))
    }

    @Test
    fun forcedRewardSkipsTheLimits() {
        // One display now already meets the reward's daily maximum of 1 and its 60 s interval, so
        // the plain request is refused at once.
        ShowHistory.setDisplayTime("GroMore", "reward_vertical", System.currentTimeMillis())
        val plain = reward(false)
        assertTrue(plain.failed)
        assertNull(plain.failedAd)
        val mask = Mask()
        // The forced request passes both limits and goes on to a load that fails and reports an
        // ad, with the mask shown and dismissed.
        val forced = reward(true, mask)
        TestApp.waitUntil { forced.failed }
        assertNotNull(forced.failedAd)
        assertTrue(mask.shown && mask.dismissed)
    }
}
