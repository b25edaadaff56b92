/*
 * Loads a Xiaomi interstitial ad as a full-screen video through the mediation base class, creating
 * it on the main thread with mute taken from the slot. A successful load sets loaded and stores
 * the parsed price, then reports success, with that price only under client bidding. showAd first
 * reports a win on its own behalf when it has a positive price and no bid result yet, then shows
 * only when loaded and maps SDK callbacks to the base full-video callbacks. receiveBidResult
 * reports the first result to the SDK in the background. onDestroy resets state and destroys the
 * ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.InterstitialAd
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader

/**
 * 小米全屏视频广告加载器
 */
internal class MiMoFullVideoLoader : BaseAdnFullVideoLoader(), MiMoAd {

    /**
     * A new instance is created on each load; win and loss reporting also use it.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Volatile so that the write in the load callback is visible to the posted showAd block and to
     * onDestroy.
     */
    @Volatile
    private var loaded = false

    /**
     * Stays 0.0 until a load succeeds; only a positive value triggers the win that showAd reports
     * on its own behalf.
     */
    @Volatile
    private var ownPrice: Double = 0.0

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails synchronously with code 1002.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        ThreadUtils.postToMain {
            val ad = InterstitialAd().also { interstitialAd = it }
            // A missing mediationAdSlot or a null isMuted means the ad plays muted.
            ad.setMute(adSlot.mediationAdSlot?.isMuted ?: true)
            val params = ADParams.Builder().setUpId(config.adnNetworkSlotId).build()
            ad.loadAd(params, object : InterstitialAd.InterstitialAdLoadListener {
                // A request success alone reports nothing; only load success or failure reaches
                // the base class.
                override fun onAdRequestSuccess() {}
                override fun onAdLoadFailed(code: Int, msg: String?) {
                    logE("onAdLoadFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg ?: "加载失败")
                }

                override fun onAdLoadSuccess() {
                    val ecpm = interstitialAd?.mediaExtraInfo?.get("price")
                    logD("onAdLoadSuccess，ecpm = $ecpm")
                    cancelLoadTimeoutRunnable()
                    loaded = true
                    // The price is stored before success is reported, so showAd and the bidding
                    // path can see it.
                    ownPrice = parseMimoPrice(interstitialAd?.mediaExtraInfo)
                    if (isClientBidding) callSuperLoadSuccess(ownPrice)
                    else callSuperLoadSuccess()
                }
            })
        }
    }

    override fun showAd(activity: Activity) {
        ThreadUtils.postToMain {
            // For example, with ownPrice 120 and no result yet, receiveBidResult(true, 120.0, -1,
            // null) runs, and biddingResultNotified then blocks any later result.
            if (ownPrice > 0 && !biddingResultNotified.get()) receiveBidResult(true, ownPrice, -1, null)
            // The show is skipped with a log before a load succeeds or after onDestroy has cleared
            // the flag.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showAd")
            interstitialAd?.showAd(activity, object : InterstitialAd.InterstitialAdInteractionListener {
                override fun onAdShow() {
                    logD("onAdShow")
                    callFullVideoAdShow()
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callFullVideoAdClick()
                }

                override fun onVideoEnd() {
                    logD("onVideoEnd")
                    callFullVideoComplete()
                }

                override fun onAdClosed() {
                    logD("onAdClosed")
                    callFullVideoAdClosed()
                }

                override fun onVideoStart() {}

                override fun onVideoPause() {}

                override fun onVideoResume() {}

                override fun onRenderFail(code: Int, msg: String?) {
                    logE("onRenderFail，code = $code，msg = $msg")
                    // A render failure is reported as a generic error, without its code or
                    // message.
                    callFullVideoError()
                }
            })
        }
    }

    override fun adn(): GroMoreADN? {
        return adProvider?.media?.adnList?.find { it.name == "mimo" }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing loaded makes any later showAd a no-op.
        loaded = false
        val ad = interstitialAd
        interstitialAd = null

        ThreadUtils.runOnMain {
            try {
                ad?.destroy()
            } catch (_: Exception) {
            }
        }

    }

    override fun receiveBidResult(
        winnerAdn: Boolean, winnerPrice: Double, loseReason: Int, extras: Map<String, Any>?
    ) {
        // Only the first call reports a result, including the one that showAd may trigger.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (winnerAdn) {
            logD("竞价获胜，价格 = $winnerPrice")
            val codeIdForWin = codeId
            val fullAdForWin = gmFullVideoAd
            if (codeIdForWin != null && fullAdForWin != null) {
                fullAdForWin.setWinner(codeIdForWin, "mimo", winnerPrice)
            }
            // 取排序后首个其他有效出价，作为 win() 上报的价格
            val runnerUp = fullAdForWin
                ?.sortedBiddingAdn
                ?.find { it.codeId != codeId && it.ecpm > 0 }
            // The win price is the ecpm of the first other positive bid in sorted order, truncated
            // by toLong, or 0 when there is none.
            ThreadUtils.executeInBackground {
                try {
                    interstitialAd?.win(runnerUp?.ecpm?.toLong() ?: 0)
                } catch (_: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            ThreadUtils.executeInBackground {
                try {
                    // interstitialAd is read when the task runs, so nothing is sent if onDestroy
                    // has already cleared it.
                    interstitialAd?.loss(getLossReason(loseReason))
                } catch (_: Exception) {
                }
            }
        }
    }
}
