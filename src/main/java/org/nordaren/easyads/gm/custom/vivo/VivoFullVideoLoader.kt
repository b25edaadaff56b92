/*
 * Adapts vivo's unified interstitial video ad to the mediation full-video loader. load builds ad
 * parameters on the main thread, creates the ad with a listener that forwards ready, failure,
 * click, show and close events, and attaches a media listener for playback events. The volatile
 * loaded flag is set in onAdReady and cleared in onDestroy, and showAd only shows the ad once it
 * is set. Bid results are acted on only once per instance through biddingResultNotified. showAd
 * reports a win itself when the ad has a positive price and no bid result has come in yet.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.callback.MediaListener
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.gm.bean.GroMoreADN

class VivoFullVideoLoader : BaseAdnFullVideoLoader(), VivoAd {

    /**
     * Kept from load to show and nulled on destroy, so later callbacks and bid notifications
     * through ?. do nothing.
     */
    private var interstitialAd: UnifiedVivoInterstitialAd? = null

    /**
     * Volatile because SDK callbacks and onDestroy write it, while a main-thread post in showAd
     * reads it.
     */
    @Volatile
    private var loaded: Boolean = false

    /**
     * Only playback errors, completion and caching are forwarded; start, pause and play are
     * ignored.
     */
    private fun createMediaListener(): MediaListener {
        return object : MediaListener {
            override fun onVideoStart() {
            }

            override fun onVideoError(e: VivoAdError?) {
                logE("onVideoError，code = ${e?.code}，msg = ${e?.msg}")
                callFullVideoError()
            }

            override fun onVideoPause() {
            }

            override fun onVideoPlay() {
            }

            override fun onVideoCompletion() {
                logD("onVideoCompletion")
                callFullVideoComplete()
            }

            override fun onVideoCached() {
                logD("onVideoCached")
                callAdVideoCache()
            }
        }
    }

    /**
     * 广告加载
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The vivo interstitial constructor takes an Activity, so any other context fails the load
        // at once with code 1002, before any ad is created.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        // Creation and loading happen inside a main-thread post, so load returns before the ad
        // object exists.
        ThreadUtils.postToMain {
            val builder = AdParams.Builder(config.adnNetworkSlotId)
            adSlot.mediationAdSlot?.wxAppId?.let { appId ->
                builder.setWxAppid(appId)
            }
            interstitialAd = UnifiedVivoInterstitialAd(activity, builder.build(), object : UnifiedVivoInterstitialAdListener {
                override fun onAdReady() {
                    logD("onAdReady，ecpm = ${interstitialAd?.price}")
                    // Both the ready and the failed callbacks cancel the timeout first, so this
                    // callback alone settles the load.
                    cancelLoadTimeoutRunnable()
                    loaded = true
                    if (isClientBidding) {
                        // 客户端竞价
                        val price = try {
                            val adPrice = interstitialAd!!.price.toDouble()
                            if (adPrice < 0.0) 0.0 else adPrice
                        } catch (_: Throwable) {
                            0.0
                        }
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdFailed(e: VivoAdError?) {
                    logE("onAdFailed，code = ${e?.code}，msg = ${e?.msg}")
                    cancelLoadTimeoutRunnable()
                    // A null error falls back to code 1001 and the default message.
                    callSuperLoadFail(e?.code ?: 1001, e?.msg ?: "加载失败")
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callFullVideoAdClick()
                }

                override fun onAdClose() {
                    logD("onAdClose")
                    callFullVideoAdClosed()
                }

                override fun onAdShow() {
                    logD("onAdShow")
                    callFullVideoAdShow()
                }
            })

            // The media listener is attached before loadVideoAd, so caching events raised during
            // the load reach it.
            interstitialAd?.setMediaListener(createMediaListener())
            interstitialAd!!.loadVideoAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy, a later showAd only logs and returns.
        loaded = false
        interstitialAd = null
    }

    /**
     * 接收竞价结果
     */
    override fun receiveBidResult(winnerIsCurrentADN: Boolean, winnerPrice: Double, lossReason: Int, extra: Map<String, Any>?) {
        // compareAndSet lets only the first call act, so the implicit win from showAd and a later
        // mediation call cannot both report.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (winnerIsCurrentADN) {
            logD("竞价获胜，价格 = $winnerPrice")
            codeId?.let { gmFullVideoAd?.setWinner(it, "vivo", winnerPrice) }
            // The second price is the first sorted bidder with a different code id and a positive
            // ecpm. With entries self 500, other 0 and other2 320, the value 320 is sent; if no
            // entry matches, 0 is sent.
            val secondAdn = gmFullVideoAd?.sortedBiddingAdn?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            ThreadUtils.executeInBackground {
                try {
                    interstitialAd?.sendWinNotification(secondAdn?.ecpm?.toInt() ?: 0)
                } catch (_: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $lossReason")
            // pollForWinner is given 30000L, 200L and a supplier of the mediation winner, and the
            // loss is reported in its callback.
            AdnAdLoader.pollForWinner(30000L, 200L, { gmFullVideoAd?.winner }) { winner ->
                ThreadUtils.executeInBackground {
                    try {
                        // winnerPrice is used when positive, otherwise the winner's ecpm,
                        // otherwise 0, truncated to Int. For example, 0.0 with a winner ecpm of
                        // 412.7 gives 412.
                        val currentEcpm = (if (winnerPrice > 0) winnerPrice else (winner?.ecpm ?: 0.0)).toInt()
                        interstitialAd?.sendLossNotification(getLossReason(lossReason), currentEcpm, getVivoAdnId(winner?.adnName), "")
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * 展示广告
     */
    override fun showAd(activity: Activity) {
        val currentPrice = interstitialAd?.price ?: 0
        // A positive price with no bid result yet makes the loader report a win at its own price,
        // with lossReason -1, before showing.
        if (currentPrice > 0 && !biddingResultNotified.get()) {
            receiveBidResult(true, currentPrice.toDouble(), -1, null)
        }
        ThreadUtils.postToMain {
            // The check runs after the post, so a call made before onAdReady or after destroy only
            // logs.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showVideoAd")
            interstitialAd?.showVideoAd(activity)
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns null when the provider, media or list is absent, or when no entry is named
        // exactly "vivo".
        return adProvider?.media?.adnList?.firstOrNull { it.name == "vivo" }
    }

}
