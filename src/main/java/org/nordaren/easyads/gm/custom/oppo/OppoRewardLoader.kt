/*
 * Adapts the OPPO reward video SDK to the mediation custom reward-loader base class, following the
 * same load, show, bidding and destroy path as the interstitial adapter. load creates a
 * RewardVideoAd on the main thread with the shared listener passed in, and that listener forwards
 * load, playback, click and reward events to the base class. Readiness to show comes from the
 * SDK's isReady instead of a local flag, so only the @Volatile ecpm is tracked here. Landing page
 * events are only logged.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener

import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.postToMain
import org.nordaren.easyads.runOnMain

class OppoRewardLoader : BaseAdnRewardLoader(), OppoAd {

    private var rewardAd: RewardVideoAd? = null

    @Volatile
    private var ecpm: Double = 0.0

    /**
     * One listener object serves every RewardVideoAd this loader creates, because it is handed to
     * each constructor in load.
     */
    private val rewardListener = object : IRewardVideoAdListener {

        override fun onAdSuccess() {
            logD("onAdSuccess")
            cancelLoadTimeoutRunnable()
            val ad = rewardAd
            // The field is null here if onDestroy cleared it before the SDK answered, so the load
            // is reported as failure 1003.
            if (ad == null) {
                logE("onAdSuccess，rewardAd = null")
                callSuperLoadFail(1003, "rewardAd = null")
                return
            }
            ecpm = getOppoEcpm(ad)
            if (isClientBidding()) {
                callSuperLoadSuccess(ecpm)
            } else {
                callSuperLoadSuccess()
            }
            // The video-cache signal is sent right after the success report, so it follows every
            // successful load, not a separate SDK event.
            callAdVideoCache()
        }

        override fun onAdFailed(s: String?) {
            logE("onAdFailed(String)，msg = $s")
            cancelLoadTimeoutRunnable()
            // No code comes with this callback, so 1001 is used, and a null message becomes the
            // default text.
            callSuperLoadFail(1001, s ?: "加载失败")
        }

        override fun onAdFailed(i: Int, s: String?) {
            logE("onAdFailed，code = $i，msg = $s")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(i, s ?: "加载失败")
        }

        override fun onVideoPlayStart() {
            logD("onVideoPlayStart")
            callRewardVideoAdShow()
        }

        // The argument is the play position; it is only logged, and the close is forwarded without
        // it.
        override fun onVideoPlayClose(l: Long) {
            logD("onVideoPlayClose，currentPosition = $l")
            callRewardVideoAdClosed()
        }

        override fun onVideoPlayError(s: String?) {
            logE("onVideoPlayError，msg = $s")
            callRewardVideoError()
        }

        override fun onVideoPlayComplete() {
            logD("onVideoPlayComplete")
            callRewardVideoComplete()
        }

        override fun onAdClick(l: Long) {
            logD("onAdClick，currentPosition = $l")
            callRewardVideoAdClick()
        }

        override fun onLandingPageOpen() {
            logD("onLandingPageOpen")
        }

        override fun onLandingPageClose() {
            logD("onLandingPageClose")
        }

        override fun onReward(vararg objects: Any?) {
            logD("onReward")
            // Every onReward counts as verified whatever arguments the SDK passes: the item has no
            // name, amount 0 and no custom data.
            callRewardVideoRewardVerify(object : MediationRewardItem {
                override fun getRewardName(): String? = null
                override fun getAmount(): Float = 0F

                override fun rewardVerify(): Boolean = true
                override fun getCustomData(): Map<String, Any?>? = null
            })
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Unlike the interstitial adapter, any non-null context is accepted, not only an Activity;
        // null fails at once with 1002.
        val context = context
        if (context == null) {
            logE("context is null")
            callSuperLoadFail(1002, "context is null")
            return
        }
        postToMain {
            // Only ecpm needs resetting, since readiness is read from the SDK; the old ad is
            // detached before destroyAd so a throwing destroy leaves no reference.
            ecpm = 0.0

            val old = rewardAd
            rewardAd = null
            try {
                old?.destroyAd()
            } catch (_: Throwable) { }

            val ad = RewardVideoAd(
                context,
                config.ADNNetworkSlotId,
                rewardListener
            )
            // The field is set before loadAd so onAdSuccess reads this instance back from it.
            rewardAd = ad
            ad.loadAd()
        }
    }

    override fun showAd(activity: Activity?) {
        // 客户端竞价，展示时上报获胜
        val ecpm = ecpm
        // The win is sent here only once a priced load has stored a positive ecpm;
        // receiveBidResult's compareAndSet keeps the report to one.
        if (ecpm > 0.0 && !biddingResultNotified.get()) {
            receiveBidResult(true, ecpm, -1, null)
        }

        postToMain {
            val ad = rewardAd
            // A missing ad or one the SDK does not report ready is logged and not shown.
            if (ad == null || !ad.isReady) {
                logE("showAd 未就绪，ad = $ad，isReady = ${ad?.isReady}")
                return@postToMain
            }
            logD("showAd")
            try {
                ad.showAd()
            } catch (t: Throwable) {
                logE("showAd 异常：${t.message}")
            }
        }
    }

    override fun receiveBidResult(success: Boolean, ecpm: Double, failCode: Int, extInfo: Map<String, Any?>?) {
        // Only the first win or loss report passes this compareAndSet; later ones, including the
        // one from showAd, return.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        val ad = rewardAd
        if (success) {
            logD("竞价获胜，价格 = $ecpm")
            codeId?.let { gmRewardAd?.setWinner(it, "oppo", ecpm) }
            // 出价最高的其他 ADN（排除自身）
            val nextBest = gmRewardAd?.sortedBiddingAdn
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // A non-positive price argument falls back to the loaded ecpm, and the runner-up is
            // the first other positive bidder in the sorted list, or 0.0.
            notifyOppoWin(ad as? IBidding, ecpm.takeIf { it > 0 } ?: this.ecpm, nextBest?.ecpm ?: 0.0)
        } else {
            logD("竞价失败，原因 = $failCode")
            // The loss is reported once the winner appears, polled every 200 ms for up to 30 s,
            // with the given price if positive, else the winner's, else 0.0.
            AdnAdLoader.pollForWinner(
                30_000L,
                200L,
                { gmRewardAd?.winner },
                { realWinner ->
                    notifyOppoLoss(
                        ad as? IBidding, failCode,
                        ecpm.takeIf { it > 0 } ?: realWinner?.ecpm ?: 0.0,
                        realWinner?.adnName
                    )
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ecpm = 0.0
        // The field is cleared at once so later shows see null, and destroyAd runs on the main
        // thread with the captured reference.
        val ad = rewardAd
        rewardAd = null
        runOnMain {
            try {
                ad?.destroyAd()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Returns the provider's adn entry named "oppo", or null when any link of the chain is null.
     */
    override fun adn(): GroMoreADN? {
        return adProvider
            ?.media
            ?.adnList
            ?.firstOrNull { it.name == "oppo" }
    }

}
