/*
 * Wraps an Oppo hot splash ad as a GroMore custom splash adapter. load requires an Activity
 * context, then on the main thread resets state, destroys any earlier ad, starts the timeout and
 * builds a HotSplashAd with splashListener. onAdReady stores the Oppo price in ecpm, sets loaded
 * and reports success. showAd, receiveBidResult and onDestroy all read or clear the shared
 * splashAd, ecpm and loaded. biddingResultNotified lets only the first win or loss report reach
 * Oppo.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.app.Activity
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.HotSplashAd
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.listener.IHotSplashListener
import com.heytap.msp.mobad.api.params.SplashAdParams

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

class OppoSplashLoader : BaseAdnSplashLoader(), OppoAd {
    private var splashAd: HotSplashAd? = null

    /**
     * showAd reads this before switching to the main thread, so it is volatile to be seen across
     * threads.
     */
    @Volatile
    private var ecpm: Double = 0.0

    /**
     * True only between onAdReady and the next load or onDestroy. When it is false, showAd sends a
     * dismiss instead of showing.
     */
    @Volatile
    private var loaded: Boolean = false

    private val splashListener = object : IHotSplashListener {
        override fun onAdReady() {
            logD("onAdReady")
            // Cancels the timeout started in load now that a result has arrived, on both the null
            // and success paths.
            cancelTimeoutRunnable()
            val ad = splashAd
            if (ad == null) {
                logE("onAdReady，splashAd = null")
                callSuperLoadFail(1003, "splashAd = null")
                return
            }
            // Kept as the fallback win price in receiveBidResult and as the trigger for showAd's
            // own win report.
            ecpm = getOppoEcpm(ad)
            loaded = true
            if (isClientBidding()) {
                callSuperLoadSuccess(ecpm)
            } else {
                callSuperLoadSuccess()
            }
        }

        override fun onAdShow(name: String?) {
            logD("onAdShow，name = $name")
            callSplashAdShow()
        }

        override fun onAdFailed(code: Int, msg: String?) {
            logE("onAdFailed，code = $code，msg = $msg")
            cancelTimeoutRunnable()
            callSuperLoadFail(code, msg ?: "加载失败")
        }

        override fun onAdDismissed() {
            logD("onAdDismissed")
            callSplashAdDismiss()
        }

        override fun onAdClick() {
            logD("onAdClick")
            callSplashAdClicked()
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails at once with 1002 and leaves all state untouched.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }

        ThreadUtils.postToMain {
            // Clears the previous price and ready flag so a reload cannot show or bid with stale
            // values. The old ad is unlinked before destroyAd, and any exception it throws is
            // swallowed.
            loaded = false
            ecpm = 0.0
            splashAd?.let {
                splashAd = null
                runCatching { it.destroyAd() }
            }
            // Started before the ad is built, so the timeout covers the whole fetch.
            startTimeoutRunnable()
            val params = SplashAdParams.Builder()
                .setFetchTimeout(4000L)
                .setShowPreLoadPage(false)
                .build()
            splashAd = HotSplashAd(
                activity,
                config.adnNetworkSlotId,
                splashListener,
                params
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loaded = false
        ecpm = 0.0
        // The field is cleared at once so later calls see no ad. The actual destroyAd runs on the
        // main thread.
        val adToDestroy = splashAd
        splashAd = null
        ThreadUtils.runOnMain {
            adToDestroy?.let { ad ->
                runCatching { ad.destroyAd() }
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        secondPrice: Double,
        lossReason: Int,
        extra: Map<String, Any>?
    ) {
        // Only the first call passes. A later GroMore result after showAd's own win report is
        // dropped.
        if (!biddingResultNotified.compareAndSet(false, true)) return

        val ad = splashAd
        if (isWin) {
            logD("竞价获胜，价格 = $secondPrice")
            codeId?.let { selfCodeId ->
                gmSplashAd?.setWinner(selfCodeId, "oppo", secondPrice)
            }
            val sortedAdn = gmSplashAd?.getSortedBiddingAdn()
            // The loss price is the first entry in GroMore's list that is not this code id and has
            // a positive ecpm. For example, [self 50, A 0, B 30] gives 30, and no match gives 0.0.
            val highestCompetingAdn = sortedAdn?.firstOrNull { biddingAdn ->
                biddingAdn.codeId != codeId && biddingAdn.ecpm > 0
            }
            val lossPrice = highestCompetingAdn?.ecpm ?: 0.0
            // Uses secondPrice when it is positive, otherwise the stored price. For example,
            // secondPrice 0 with ecpm 45 reports 45.
            notifyOppoWin(ad as? IBidding, if (secondPrice > 0) secondPrice else ecpm, lossPrice)
        } else {
            logD("竞价失败，原因 = $lossReason")
            // 轮询 GroMore 的获胜方，再以其价格和名称上报失败
            AdnAdLoader.pollForWinner(30000L, 200L, { gmSplashAd?.getWinner() }) { winner ->
                val lossSelfPrice = if (secondPrice > 0) secondPrice else winner?.ecpm ?: 0.0
                // Uses secondPrice when it is positive, otherwise the winner's ecpm, otherwise
                // 0.0. The winner name may be null.
                notifyOppoLoss(ad as? IBidding, lossReason, lossSelfPrice, winner?.adnName)
            }
        }
    }

    override fun showAd(container: ViewGroup?) {
        val effectiveEcpm = ecpm
        // If a price is known and no result has arrived yet, reports its own win at that price
        // with reason -1 before showing.
        if (effectiveEcpm > 0 && !biddingResultNotified.get()) {
            receiveBidResult(true, effectiveEcpm, -1, null)
        }
        ThreadUtils.postToMain {
            if (container == null) {
                logE("showAd container = null")
                return@postToMain
            }
            // A missing ad or ready flag ends the splash flow through the dismiss callback.
            if (!loaded || splashAd == null) {
                logE("showAd 未就绪，loaded = $loaded")
                callSplashAdDismiss()
                return@postToMain
            }
            val activity = context as? Activity
            if (activity == null) {
                logE("showAd context is not Activity")
                callSplashAdDismiss()
                return@postToMain
            }
            logD("showAd")
            try {
                splashAd?.showAd(activity)
            } catch (t: Throwable) {
                logE("showAd 异常：${t.message}")
                callSplashAdDismiss()
            }
        }
    }

    /**
     * Returns the provider's adn entry named "oppo", or null if there is none.
     */
    override fun adn(): GroMoreADN? = adProvider?.media?.adnList?.find { it.name == "oppo" }
}
