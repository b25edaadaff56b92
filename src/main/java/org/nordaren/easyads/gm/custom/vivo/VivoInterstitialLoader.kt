/*
 * Wraps the vivo unified interstitial ad as a custom mediation loader. load builds AdParams on the
 * main thread from the slot id and an optional wxAppId, then creates the ad with a listener that
 * forwards ready, failure, show, click and close events to the base class callbacks. The loaded
 * flag set in onAdReady gates showAd. Bid results go through receiveBidResult, which the shared
 * biddingResultNotified flag lets run only once. showAd may report a win itself before showing
 * when the ad has a positive price and no result has arrived.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader

class VivoInterstitialLoader : BaseAdnInterstitialLoader(), VivoAd {
    /**
     * Assigned inside the main-thread runnable in load and cleared in onDestroy; the later calls
     * here reach the ad through safe calls, so they do nothing while it is null.
     */
    private var interstitialAd: UnifiedVivoInterstitialAd? = null

    /**
     * Volatile because it is written in the onAdReady callback and read inside the runnable that
     * showAd posts.
     */
    @Volatile
    private var loaded: Boolean = false

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The vivo ad is built with an Activity, so any other context fails at once with code 1002
        // and nothing is posted.
        val ctx = context as? Activity
        if (ctx == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        ThreadUtils.postToMain {
            val adParams = AdParams.Builder(config.getADNNetworkSlotId()).apply {
                val wxAppId = adSlot.getMediationAdSlot()?.wxAppId
                if (wxAppId != null) setWxAppid(wxAppId)
            }.build()
            val ad = UnifiedVivoInterstitialAd(ctx, adParams, object : UnifiedVivoInterstitialAdListener {
                override fun onAdReady() {
                    logD("onAdReady，ecpm = ${interstitialAd?.price}")
                    cancelLoadTimeoutRunnable()
                    loaded = true
                    // A negative price is clamped to 0.0, and any throw while reading it,
                    // including a null ad, also gives 0.0; for example -5 reports 0.0 and 300
                    // reports 300.0.
                    if (isClientBidding) {
                        val ecpm = try {
                            val price = interstitialAd!!.price.toDouble()
                            if (price < 0) 0.0 else price
                        } catch (e: Throwable) {
                            0.0
                        }
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdClose() {
                    logD("onAdClose")
                    callInterstitialClosed()
                }

                override fun onAdShow() {
                    logD("onAdShow")
                    callInterstitialShow()
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callInterstitialAdClick()
                }

                // A null error falls back to code 1001 and a generic message.
                override fun onAdFailed(e: VivoAdError?) {
                    logE("onAdFailed，code = ${e?.code}，msg = ${e?.msg}")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(
                        e?.code ?: 1001,
                        e?.msg ?: "加载失败"
                    )
                }
            })
            interstitialAd = ad
            ad.loadAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun receiveBidResult(success: Boolean, price: Double, reason: Int, extras: Map<String, Any>?) {
        // compareAndSet lets only the first call continue, so later calls return at once,
        // including the one showAd may make.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (success) {
            logD("竞价获胜，价格 = $price")
            codeId?.let {
                gmInterstitialAd?.setWinner(it, "vivo", price)
            }
            // The win notice carries the ecpm of the first other bidder in sortedBiddingAdn with a
            // positive ecpm, or 0 if there is none.
            val winnerAdn = gmInterstitialAd?.sortedBiddingAdn?.firstOrNull {
                it.codeId != codeId && it.ecpm > 0
            }
            ThreadUtils.execute {
                try {
                    interstitialAd?.sendWinNotification(winnerAdn?.ecpm?.toInt() ?: 0)
                } catch (e: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            // Wait for the winning ADN before sending the loss notification
            AdnAdLoader.pollForWinner(30_000L, 200L, { gmInterstitialAd?.winner }, { winnerAdn ->
                ThreadUtils.execute {
                    try {
                        // A positive mediation price is used; otherwise the winner's ecpm is used,
                        // truncated by toInt, so price 0 with winner ecpm 150.7 sends 150.
                        val priceInt = if (price > 0) {
                            price.toInt()
                        } else {
                            winnerAdn?.ecpm?.toInt() ?: 0
                        }
                        val vivoAdnId = getVivoAdnId(winnerAdn?.adnName)
                        val bidLossStatusCode = getLossReason(reason)
                        val vivoNurl = ""
                        interstitialAd?.sendLossNotification(bidLossStatusCode, priceInt, vivoAdnId, vivoNurl)
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    override fun showAd(activity: Activity) {
        // When the ad has a positive price and no bid result has arrived, it is reported as a win
        // at that price before showing.
        val price = interstitialAd?.getPrice() ?: 0
        if (price > 0 && !biddingResultNotified.get()) {
            receiveBidResult(true, price.toDouble(), -1, null)
        }
        ThreadUtils.postToMain {
            // The show is skipped until onAdReady has set loaded.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showAd")
            interstitialAd?.showAd()
        }
    }

    override fun adn(): org.nordaren.easyads.gm.bean.GroMoreADN? {
        // Returns the first adn entry named vivo from the provider's media config, or null if any
        // link in the chain is null.
        return adProvider?.media?.adnList?.firstOrNull { it.name == "vivo" }
    }
}
