/*
 * Adapts an OPPO interstitial video ad to GroMore's custom full-screen video loader. load builds a
 * fresh InterstitialVideoAd on the main thread with one shared listener, whose callbacks cancel
 * the load timeout and pass load results, show, click, completion and close on to the base class.
 * When the ad is ready, its eCPM and the loaded flag are stored, and showAd and bidding read them.
 * Bid outcomes reach the ad through receiveBidResult, where the biddingResultNotified flag lets
 * only the first call through. onDestroy resets this state and destroys the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader

class OppoFullVideoLoader : BaseAdnFullVideoLoader(), OppoAd {

    private var videoAd: InterstitialVideoAd? = null

    @Volatile
    private var loaded = false

    @Volatile
    private var ecpm: Double = 0.0

    /**
     * Every ad this loader creates shares this one listener, so callbacks read videoAd when they
     * run instead of holding a particular ad.
     */
    private val videoListener = object : IInterstitialVideoAdListener {

        override fun onAdReady() {
            logD("onAdReady")
            cancelLoadTimeoutRunnable()
            val ad = videoAd
            if (ad == null) {
                logE("onAdReady，videoAd = null")
                callSuperLoadFail(1003, "videoAd = null")
                return
            }
            ecpm = getOppoEcpm(ad)
            loaded = true

            // With client bidding, the price read from the ad goes with the success; otherwise
            // success is reported without a price.
            if (isClientBidding) callSuperLoadSuccess(ecpm) else callSuperLoadSuccess()
            callAdVideoCache()
        }

        override fun onAdShow() {
            logD("onAdShow")
            callFullVideoAdShow()
        }

        override fun onVideoPlayComplete() {
            logD("onVideoPlayComplete")
            callFullVideoComplete()
        }

        override fun onAdClose() {
            logD("onAdClose")
            callFullVideoAdClosed()
        }

        override fun onAdFailed(msg: String?) {
            logE("onAdFailed(String)，msg = $msg")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(1001, msg ?: "加载失败")
        }

        override fun onAdFailed(code: Int, msg: String?) {
            logE("onAdFailed，code = $code，msg = $msg")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(code, msg ?: "加载失败")
        }

        override fun onAdClick() {
            logD("onAdClick")
            callFullVideoAdClick()
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Loading fails at once with code 1002 unless the context is an Activity, because the OPPO
        // ad is built with an Activity.
        val activity = context as? Activity ?: run {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        ThreadUtils.runOnMain {
            // Clearing the old flag, price and ad before building a new one keeps a reload from
            // showing stale state; runCatching stops a failing destroy from blocking the new load.
            loaded = false
            ecpm = 0.0
            val oldAd = videoAd
            videoAd = null
            runCatching { oldAd?.destroyAd() }
            videoAd = InterstitialVideoAd(activity, config.adnNetworkSlotId, videoListener)
            videoAd?.loadAd()
        }
    }

    override fun showAd(activity: Activity) {
        // A positive stored eCPM is reported as a win here. This sets biddingResultNotified, so
        // any later bid result is ignored.
        if (ecpm > 0 && !biddingResultNotified.get()) receiveBidResult(true, ecpm, -1, null)
        ThreadUtils.runOnMain {
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@runOnMain
            }
            logD("showAd")
            runCatching { videoAd?.showAd() }
                .onFailure { logE("showAd 异常：${it.message}") }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        ecpm: Double,
        loseReason: Int,
        extraMap: Map<String?, Any?>?
    ) {
        if (!biddingResultNotified.compareAndSet(false, true)) return
        val ad = this.videoAd
        if (isWin) {
            logD("竞价获胜，价格 = $ecpm")
            codeId?.let { gmFullVideoAd?.setWinner(it, "oppo", ecpm) }
            // The second price is the first other code id with a positive eCPM in
            // sortedBiddingAdn, or 0.0 if there is none; for example, [this 50, A 0, B 30] gives
            // 30.
            val secondPrice = gmFullVideoAd?.sortedBiddingAdn?.firstOrNull {
                it.codeId != codeId && it.ecpm > 0
            }?.ecpm ?: 0.0
            // If the passed ecpm is not positive, the eCPM stored in onAdReady is reported
            // instead.
            notifyOppoWin(ad, if (ecpm > 0) ecpm else this.ecpm, secondPrice)
            return
        }
        logD("竞价失败，原因 = $loseReason")
        AdnAdLoader.pollForWinner(
            30_000L,
            200L,
            { gmFullVideoAd?.winner },
            { otherWinner ->
                val price = if (ecpm > 0) ecpm else otherWinner?.ecpm ?: 0.0
                notifyOppoLoss(ad, loseReason, price, otherWinner?.adnName)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        loaded = false
        ecpm = 0.0
        val oldAd = videoAd
        // videoAd is cleared right away, so a late onAdReady sees null and reports failure 1003,
        // while the destroy itself waits on the main thread.
        videoAd = null
        ThreadUtils.postToMain {
            runCatching { oldAd?.destroyAd() }
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns the first ADN entry named "oppo", or null if the provider, media or list is
        // missing.
        return adProvider?.media?.adnList?.firstOrNull { it.name == "oppo" }
    }
}
