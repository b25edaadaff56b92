/*
 * Reads the cached AppUniversal entry from the API cache and derives the legal page addresses,
 * update state, ad and payment switches and blacklist status from it. Each property looks in the
 * cache again on every access, so nothing is held here and values follow the cache. With no entry
 * cached, lookups yield null, false or an empty string. handOnPrivacyUrls and initEasyAds copy
 * from the config at call time, so calling them early passes empty values or returns without
 * starting the ads.
 */
package cn.torberio.mqttdebugging.helper

import android.content.pm.PackageInfo
import cn.torberio.mqttdebugging.BuildConfig
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.util.AdUtil
import cn.torberio.mqttdebugging.util.Utils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.ApkInfo
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.bean.GeoInfo

/**
 * The app's remote configuration, as the API's init cached it, and what the app derives from it.
 */
object AppConfigHelper {

    /**
     * A new wrapper is built on each read of appConfig, so callers should not expect the same
     * instance twice.
     */
    class AppConfig(val universal: AppUniversal?)

    /**
     * JvmName renames the getter to appConfig() on the JVM. Without it, the getter would be
     * compiled as getAppConfig() and clash with the function below. The same applies to the other
     * renamed getters.
     */
    @get:JvmName("appConfig")
    val appConfig: AppConfig?
        get() = API.cache().get(AppUniversal::class.java)?.let { AppConfig(it) }

    fun getAppConfig(): AppConfig? = appConfig

    /** The config has arrived. */
    val isReady: Boolean
        get() = appConfig != null

    @get:JvmName("policyUrl")
    val policyUrl: String
        get() = appConfig?.universal?.policyUrl ?: ""

    fun getPolicyUrl(): String = policyUrl

    @get:JvmName("userAgreementUrl")
    val userAgreementUrl: String
        get() = appConfig?.universal?.userAgreementUrl ?: ""

    fun getUserAgreementUrl(): String = userAgreementUrl

    /**
     * Unlike the two addresses above, this one and sdkListUrl stay null when missing.
     */
    val personalInfoCollectionListUrl: String?
        get() = appConfig?.universal?.personalInfoCollectionListUrl

    val sdkListUrl: String?
        get() = appConfig?.universal?.sdkListUrl

    @get:JvmName("newestApkInfo")
    val newestApkInfo: ApkInfo?
        get() = appConfig?.universal?.newestApk

    fun getNewestApkInfo(): ApkInfo? = newestApkInfo

    /** The config allows ads and the user is no VIP. */
    fun canAdShow(): Boolean = appConfig?.universal?.canShowAd == true && !Utils.isVip()

    /**
     * Yields false when the config, or its universal part, is absent.
     */
    fun canPay(): Boolean = appConfig?.universal?.canPay() == true

    /** The market has a newer version than the installed one. */
    fun marketHasNew(): Boolean = (newestApkInfo?.versionCode ?: 0L) > AppInfoUtil.getVersionCode()

    /**
     * Both conditions must hold. For example, with forceUpdate set but a newest versionCode of 12
     * and an installed 12, the result is false. Without apk info, the version falls back to 0 and
     * never counts as newer than a positive installed code.
     */
    fun needForceUpdateApp(): Boolean = newestApkInfo?.forceUpdate == true && marketHasNew()

    /**
     * The user check reads a separate cache entry, so a blacklisted user is caught even when no
     * app config is cached.
     */
    fun isBlacklist(): Boolean = appConfig?.universal?.blacklist == true || isBlacklistUser()

    /**
     * False when no UserDetailInfo is cached.
     */
    fun isBlacklistUser(): Boolean = API.cache().get(UserDetailInfo::class.java)?.blacklist == true

    /** The signed-in user's id, for others to scan; null when nobody is signed in. */
    fun generatePersonalQrCode(): String? = Utils.getLoginVO()?.userInfo?.id

    /** Hands the config's agreement, policy and list addresses on to the privacy screen. */
    fun handOnPrivacyUrls() {
        // Without a cached config, the first two get empty strings and the last two get null.
        PrivacyMgr.userAgreementUrl = userAgreementUrl
        PrivacyMgr.policyUrl = policyUrl
        PrivacyMgr.personalInfoCollectionListUrl = personalInfoCollectionListUrl
        PrivacyMgr.sdkListUrl = sdkListUrl
    }

    /**
     * Starts EasyAds with the config's ad data. It starts once; later calls return at once, and
     * EasyAds itself waits for the policy consent.
     */
    fun initEasyAds() {
        // Returns without starting anything when there is no config or it carries no ad data.
        val adData = appConfig?.universal?.adData ?: return
        // AdUtil converts the config's ad data into EasyAds' form. The switches come from
        // easyAdsConfig below.
        EasyAds.init(MyApp.getInstance(), MyApp.mmkv(), easyAdsConfig, AdUtil.toEasyAdsData(adData))
    }

    /**
     * Although declared after initEasyAds, this property is set while the object initializes,
     * which completes before any of its functions can run.
     */
    private val easyAdsConfig = object : EasyAdsConfig {
        // Debug mode and logging both follow the app's debug flag, read each time EasyAds asks.
        override fun isDebugMode() = MyApp.getInstance().isDebugMode
        override fun isLogEnabled() = MyApp.getInstance().isDebugMode
        // Personalised ads, location use and programmatic ads each follow the user's privacy
        // switches in PrivacyMgr.
        override fun isPersonalAdsEnabled() = PrivacyMgr.isPersonalAdsEnabled
        // Falls back to the build's channel when none can be read from the installed app.
        override fun channel() = AppInfoUtil.getChannel(MyApp.getInstance()) ?: BuildConfig.APP_CHANNEL
        override fun canReadLocation() = PrivacyMgr.isAdUseLocationEnabled
        // Storage, Android ID, app list, MAC address and package installs are all refused, and the
        // matching getters below return null.
        override fun canUseStorage() = false
        override fun canUseAndroidId() = false
        override fun canReadAppList() = false
        override fun canReadMacAddress() = false
        override fun canInstallPackage() = false
        override fun isProgrammaticAdsEnabled() = PrivacyMgr.isProgrammaticAdsEnabled
        override fun supportMultiProcess() = false
        override fun canShowAd() = MyApp.getInstance().canShowAd()
        override fun getLocation(): GeoInfo? = null
        override fun getAndroidId(): String? = null
        override fun getOaid(): String? = null
        override fun getMacAddress(): String? = null
        override fun getInstallPackageInfoList(): List<PackageInfo>? = null
        // Exchange rates come from the app object rather than the config.
        override fun getCurrencyExRate(fromCurrency: String, toCurrency: String) =
            MyApp.getInstance().getCurrencyExRate(fromCurrency, toCurrency)
        override fun opensdkVer(): String? = null
        override fun isWxInstalled(): Boolean? = null
        override fun getWxAppId(): String? = null
        override fun getWxOpenId(): String? = null
        // EasyAds may initialise only after the user has agreed to the policy.
        override fun canInit() = MyApp.getInstance().policyAgreed
        override fun shakable() = false
        override fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? = null
    }
}
