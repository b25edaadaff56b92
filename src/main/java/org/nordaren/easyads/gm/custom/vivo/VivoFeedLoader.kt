/*
 * Loads one vivo native express feed ad for a mediation slot and bridges its callbacks into the
 * base feed loader. load builds the request on the main thread, starts a load timeout and reports
 * the outcome through callSuperLoadSuccess or callSuperLoadFail. onAdReady stores the view and a
 * VivoFeedExpressAd wrapper, and the later click, show and close callbacks forward to that
 * wrapper. Pause, resume and destroy act on the stored view, and receiveBidResult uses the same
 * view to send one win or loss notice after the auction.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity
import cn.wandersnail.commons.util.UiUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader

/**
 * VIVO SDK feed ad loader, wraps [UnifiedVivoNativeExpressAd].
 */
class VivoFeedLoader : BaseAdnFeedLoader(), VivoAd {

    private var nativeAd: UnifiedVivoNativeExpressAd? = null
    var expressView: VivoNativeExpressView? = null
    var expressAd: VivoFeedExpressAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Only an Activity context is accepted; any other context fails at once with code 1002 and
        // the SDK is never called.
        val activity = context as? Activity ?: run {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        ThreadUtils.postToMain {
            val builder = AdParams.Builder(config.adnNetworkSlotId)
            adSlot.mediationAdSlot?.wxAppId?.let { builder.setWxAppid(it) }
            builder.setVideoPolicy(1)
            // Sound stays muted when the slot carries no mediation settings.
            builder.setVideoPlayMute(adSlot.mediationAdSlot?.isMuted ?: true)
            // The accepted image width is given in pixels and is converted to dp for the express
            // view width.
            builder.setNativeExpressWidth(UiUtils.px2dp(adSlot.imgAcceptedWidth))

            // The timeout starts before the request, and both onAdFailed and onAdReady cancel it
            // before they report a result.
            startLoadTimeoutRunnable()
            nativeAd = UnifiedVivoNativeExpressAd(activity, builder.build(), object : UnifiedVivoNativeExpressAdListener {
                override fun onAdClick(view: VivoNativeExpressView?) {
                    logD("onAdClick")
                    expressAd?.callAdClick()
                }

                override fun onAdClose(view: VivoNativeExpressView?) {
                    logD("onAdClose")
                    expressAd?.callDislikeSelected(0, "onAdClose")
                    gmFeedAd?.onClose(view)
                }

                override fun onAdFailed(e: VivoAdError?) {
                    logE("onAdFailed，code = ${e?.code}，msg = ${e?.msg}")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(e?.code ?: 1001, e?.msg ?: "加载失败")
                }

                override fun onAdReady(view: VivoNativeExpressView?) {
                    logD("onAdReady，ecpm = ${view?.price}")
                    cancelLoadTimeoutRunnable()
                    if (view == null) {
                        logE("onAdReady view = null")
                        callSuperLoadFail(1003, "view = null")
                        return
                    }
                    expressView = view
                    expressAd = VivoFeedExpressAd(view)
                    // A negative or unparsable price becomes 0.0. For example, a view price of -5
                    // reports 0.0, and a conversion exception also yields 0.0.
                    val price = runCatching {
                        val viewPrice = view.price.toDouble()
                        if (viewPrice < 0) 0.0 else viewPrice
                    }.getOrDefault(0.0)
                    // The bidding price is set only in client bidding mode, but the same price is
                    // always passed to the success callback.
                    if (isClientBidding) expressAd!!.setBiddingPrice(price)
                    callSuperLoadSuccess(arrayListOf(expressAd!!), price)
                }

                override fun onAdShow(view: VivoNativeExpressView?) {
                    logD("onAdShow")
                    expressAd?.callAdShow()
                }
            })
            nativeAd!!.loadAd()
        }
    }

    /**
     * The fields are cleared first, and the captured view is then destroyed on the main thread
     * with any exception ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        expressAd = null
        val view = expressView
        expressView = null
        nativeAd = null
        ThreadUtils.runOnMain {
            try { view?.destroy() } catch (_: Exception) {}
        }
    }

    override fun onPause() {
        super.onPause()
        expressView?.pause()
    }

    override fun onResume() {
        super.onResume()
        expressView?.resume()
    }

    override fun receiveBidResult(isWin: Boolean, price: Double, lossReason: Int, extra: Map<String, Any>?) {
        // compareAndSet lets only the first bid result act; every later call returns without
        // notifying.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (isWin) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { gmFeedAd?.setWinner(it, "vivo", price) }
            // The second price is the first sorted bidding entry with another code id and a
            // positive ecpm, or 0 when there is none.
            val secondAdn = gmFeedAd?.sortedBiddingAdn?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            ThreadUtils.executeInBackground {
                try {
                    expressView?.sendWinNotification(secondAdn?.ecpm?.toInt() ?: 0)
                } catch (_: Exception) {}
            }
        } else {
            logD("竞价失败，原因 = $lossReason")
            // This polls every 200 ms for up to 30 s for the winner. The reported ecpm is the
            // given price if it is positive, else the winner's ecpm, else 0. For example, price 0
            // and a winner ecpm of 350.7 report 350.
            AdnAdLoader.pollForWinner(
                30000L,
                200L,
                { gmFeedAd?.winner },
                { best ->
                    ThreadUtils.executeInBackground {
                        try {
                            val ecpm = if (price > 0) price.toInt() else best?.ecpm?.toInt() ?: 0
                            val vivoAdnId = getVivoAdnId(best?.adnName)
                            expressView?.sendLossNotification(getLossReason(lossReason), ecpm, vivoAdnId, "")
                        } catch (_: Exception) {}
                    }
                }
            )
        }
    }

    override fun adn(): GroMoreADN? {
        // This returns the first adn entry named "vivo", or null when the provider, the media or
        // the list is absent.
        return adProvider?.media?.adnList?.firstOrNull { it.name == "vivo" }
    }
}
