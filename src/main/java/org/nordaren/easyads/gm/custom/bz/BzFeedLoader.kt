/*
 * Loads a Beizi native feed ad for GroMore custom mediation and hands it over as an express ad.
 * load builds the NativeAd on the main thread with a listener. On load, that listener wraps the
 * returned view in BzFeedExpressAd and reports success with its eCPM. It also forwards click, show
 * and close events to that wrapper. The nativeAd, adView and expressAd fields carry this state
 * between callbacks, and onDestroy clears them. receiveBidResult sends the SDK a single win or
 * loss notice once mediation bidding ends.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.View

import cn.wandersnail.commons.util.UiUtils

import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import kotlin.math.roundToInt

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader

/**
 * @Description 倍孜信息流原生广告加载器
 * 支持倍孜广告的具体实现
 */
class BzFeedLoader : BaseAdnFeedLoader(), BzAd {
    /**
     * Set inside the main-thread post in load, then read by the listener callbacks, by pause and
     * resume, by destroy and by the bid notices.
     */
    private var nativeAd: NativeAd? = null
    private var adView: View? = null
    private var expressAd: BzFeedExpressAd? = null

    /**
     * Finds the media entry named "beizi" in the provider's ADN list, and gives null when the
     * provider, media or entry is missing.
     */
    override fun adn(): GroMoreADN? = adProvider?.media?.adnList?.find { it.name == "beizi" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {

        // Any context that is not an Activity fails the load at once with code 1002, before a
        // timeout is started.
        val activity = context as? Activity ?: run {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }

        // 在主线程创建并加载 NativeAd
        ThreadUtils.postToMain {
            // The timeout starts before the request, and both the failure and the load callbacks
            // cancel it.
            startLoadTimeoutRunnable()
            nativeAd = NativeAd(
                activity,
                config.adnNetworkSlotId,
                object : NativeAdListener {
                    override fun onAdClick() {
                        logD("onAdClick")
                        expressAd?.callAdClick()
                    }

                    override fun onAdClosed() {
                        logD("onAdClosed")
                    }

                    override fun onAdFailed(errCode: Int) {
                        val msg = getErrorMsg(errCode)
                        logE("onAdFailed，code = $errCode，msg = $msg")
                        cancelLoadTimeoutRunnable()
                        callSuperLoadFail(errCode, msg)
                    }

                    override fun onAdLoaded(view: View?) {
                        logD("onAdLoaded，ecpm = ${nativeAd?.ecpm}")
                        cancelLoadTimeoutRunnable()
                        val ad = nativeAd
                        if (view == null || ad == null) {
                            logE("onAdLoaded view = null")
                            callSuperLoadFail(1003, "view = null")
                            return
                        }
                        adView = view
                        // Kept in a field so the later click, show and close callbacks reach the
                        // same wrapper.
                        expressAd = BzFeedExpressAd(view)

                        // A negative eCPM or a failed conversion gives 0.0; for example, an ecpm
                        // of -1 reports a price of 0.0.
                        val price = runCatching { ad.ecpm.toDouble().takeIf { it >= 0 } ?: 0.0 }.getOrDefault(0.0)
                        // The price is set on the ad itself only under client bidding, while the
                        // success call gets it either way.
                        if (isClientBidding) {
                            expressAd!!.setBiddingPrice(price)
                        }
                        callSuperLoadSuccess(arrayListOf(expressAd!!), price)
                    }

                    override fun onAdShown() {
                        logD("onAdShown")
                        expressAd?.callAdShow()
                    }

                    override fun onAdClosed(view: View?) {
                        logD("onAdClosed(view)")
                        // Closing is reported to mediation as a dislike with index 0 and then
                        // passed on to the feed ad.
                        expressAd?.callDislikeSelected(0, "onAdClose")
                        gmFeedAd?.onClose(view)
                    }
                },
                5000L,
                1
            )

            // Width is the slot's accepted image width, or the screen width when that is 0 or
            // less; either value goes through px2dpF.
            val adWidth = if (adSlot.imgAcceptedWidth > 0) UiUtils.px2dpF(adSlot.imgAcceptedWidth.toFloat()) else UiUtils.px2dpF(UiUtils.getDisplayScreenWidth().toFloat())
            logD("loadAd widthDp = $adWidth")
            nativeAd!!.loadAd(adWidth, 0f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        expressAd = null
        adView?.let { UiUtils.removeFromContainer(it) }
        adView = null
        // The SDK object is copied to a local before the field is cleared, so late callbacks see
        // null while destroy still runs on this instance on the main thread; its exceptions are
        // ignored.
        val ad = nativeAd
        nativeAd = null
        ThreadUtils.runOnMain {
            try {
                ad?.destroy()
            } catch (ignore: Exception) {
                // 安全忽略
            }
        }
    }

    override fun onPause() {
        super.onPause()
        nativeAd?.pause()
    }

    override fun onResume() {
        super.onResume()
        nativeAd?.resume()
    }

    override fun receiveBidResult(winnerPrice: Boolean, costPrice: Double, failureReason: Int, extraMap: Map<String, Any>?) {
        // Only the first call gets past this flag, so each loader sends at most one win or loss
        // notice.
        if (!biddingResultNotified.compareAndSet(false, true)) {
            return
        }
        if (winnerPrice) {
            logD("竞价获胜，价格 = $costPrice")

            codeId?.let { id -> gmFeedAd?.setWinner(id, "beizi", costPrice) }

            // 取其他竞价广告中出价最高且有效的一个
            val nonCurrentBid = gmFeedAd?.sortedBiddingAdn?.firstOrNull { b -> b.codeId != codeId && b.ecpm > 0.0 }

            // Prices are rounded to whole numbers and sent as strings; for example, 12.6 becomes
            // "13".
            val info = hashMapOf<String, Any>(
                "winPrice" to costPrice.roundToInt().toString()
            )
            if (nonCurrentBid != null) {
                info["highestLossPrice"] = nonCurrentBid.ecpm.roundToInt().toString()
                info["adnId"] = getAdnCode(nonCurrentBid.adnName)
            } else {
                // With no other valid bidder, the loss price is "0" and the ADN id is "9999".
                info["highestLossPrice"] = "0"
                info["adnId"] = "9999"
            }

            // The notice is sent on a background thread, and any exception from the SDK is
            // dropped.
            ThreadUtils.executeInBackground {
                try {
                    nativeAd?.sendWinNotificationWithInfo(info)
                } catch (ignore: Exception) {
                    // 安全忽略
                }
            }
        } else {
            logD("竞价失败，原因 = $failureReason")
            // 轮询获取胜者
            AdnAdLoader.pollForWinner(30000L, 200L, { gmFeedAd?.winner }) { winner ->
                ThreadUtils.executeInBackground {
                    try {
                        val winnerPrice = winner?.ecpm ?: 0.0
                        // A positive costPrice takes precedence over the winner's eCPM; for
                        // example, a costPrice of 0.0 with a winner eCPM of 15.4 sends "15".
                        val realWinnerPriceInt = if (costPrice > 0.0) costPrice.roundToInt() else winnerPrice.roundToInt()
                        val info = hashMapOf<String, Any>(
                            "winPrice" to realWinnerPriceInt.toString()
                        )
                        if (winner != null) {
                            info["adnId"] = getAdnCode(winner.adnName)
                        } else {
                            info["adnId"] = "9999"
                        }
                        info["lossReason"] = getLoseReason(failureReason)
                        nativeAd?.sendLossNotificationWithInfo(info)
                    } catch (ignore: Exception) {
                        // 安全忽略
                    }
                }
            }
        }
    }
}
