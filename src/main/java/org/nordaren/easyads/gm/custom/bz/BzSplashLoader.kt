/*
 * Adapts a Beizi splash ad to the mediation custom-loader contract. Inside a
 * ThreadUtils.postToMain block, load starts the base timeout, builds the SplashAd and requests it
 * sized from the slot; the listener relays load, fail, show, click and close to the base class
 * callbacks. The splashAd field is shared by the listener, showAd, receiveBidResult and onDestroy,
 * and after onDestroy clears it, late callbacks and notifications do nothing. receiveBidResult
 * reports the bid outcome to Beizi once: straight away on a win, or after waiting for the
 * mediation winner on a loss.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.commons.util.UiUtils
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import kotlin.math.roundToInt
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

/**
 * Beizi 开屏广告加载器
 */
class BzSplashLoader : BaseAdnSplashLoader(), BzAd {
    /**
     * Null until load's posted block assigns it, and null again after onDestroy, so readers
     * outside load copy it or use safe calls.
     */
    private var splashAd: SplashAd? = null

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        // SplashAd is built with an Activity, so any other Context fails the load immediately with
        // code 1002.
        val activity = context as? Activity
        if (activity == null) {
            callSuperLoadFail(1002, "context not activity")
            return
        }

        ThreadUtils.postToMain {
            // Started before the SDK object exists. onAdLoaded and onAdFailedToLoad both cancel it
            // once a result has been reported.
            startTimeoutRunnable()
            splashAd = SplashAd(
                activity,
                null,
                config.adnNetworkSlotId,
                object : AdListener {
                    override fun onAdLoaded() {
                        // Reads the field instead of holding the new instance, so a load callback
                        // arriving after onDestroy is ignored.
                        val ad = splashAd
                        if (ad == null) {
                            logE("onAdLoaded 但广告对象已销毁")
                            return
                        }
                        logD("onAdLoaded，ecpm = ${ad.ecpm}")
                        cancelTimeoutRunnable()
                        if (isClientBidding) {
                            // The bid price is ecpm clamped at zero: -1.0 becomes 0.0, 12.5 stays
                            // 12.5, and an exception while reading ecpm also gives 0.0.
                            callSuperLoadSuccess(runCatching { ad.ecpm.takeUnless { it < 0 } ?: 0.0 }.getOrDefault(0.0))
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onAdTick(millisUntilFinished: Long) {

                    }

                    override fun onAdFailedToLoad(code: Int) {
                        val msg = getErrorMsg(code)
                        logE("onAdFailedToLoad，code = $code，msg = $msg")
                        cancelTimeoutRunnable()
                        callSuperLoadFail(code, msg)
                    }

                    override fun onAdShown() {
                        logD("onAdShown")
                        callSplashAdShow()
                    }

                    override fun onAdClicked() {
                        logD("onAdClicked")
                        callSplashAdClicked()
                    }

                    override fun onAdClosed() {
                        logD("onAdClosed")
                        callSplashAdDismiss()
                    }
                },
                5000
            )
            // The slot's accepted image width and height are converted with UiUtils.px2dp before
            // being passed to loadAd.
            splashAd!!.loadAd(
                UiUtils.px2dp(adSlot.imgAcceptedWidth),
                UiUtils.px2dp(adSlot.imgAcceptedHeight)
            )
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        adnInfo: Map<String, Any>?
    ) {
        // 原子保护：若已通知则直接返回（幂等）
        if (!biddingResultNotified.compareAndSet(false, true)) {
            return
        }
        if (win) {
            logD("竞价获胜，价格 = $winnerPrice")
            val codeId = codeId
            if (null != codeId) {
                gmSplashAd?.setWinner(codeId, "beizi", winnerPrice)
            }
            // The runner-up is the first sortedBiddingAdn entry with a different codeId and a
            // positive ecpm. Prices are rounded, so 12.4 is sent as "12". With no runner-up the
            // body uses "0" and adn id "9999".
            val other = gmSplashAd?.sortedBiddingAdn?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            val winBody = mapOf(
                "winPrice" to winnerPrice.roundToInt().toString(),
                "highestLossPrice" to (other?.ecpm?.roundToInt()?.toString() ?: "0"),
                "adnId" to (if (other != null) getAdnCode(other.adnName) else "9999")
            )
            // Sent through executeInBackground and any exception is dropped, so notification
            // problems never reach the caller.
            ThreadUtils.executeInBackground {
                try {
                    splashAd?.sendWinNotificationWithInfo(winBody)
                } catch (_: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            // 轮询基类赢家，最多 30s
            AdnAdLoader.pollForWinner(
                30_000L,
                200L,
                {
                    // The mediation splash ad's recorded winner is what pollForWinner keeps
                    // reading. The callback still handles a null winnerAdn.
                    gmSplashAd?.winner
                },
                { winnerAdn ->
                    ThreadUtils.executeInBackground {
                        try {
                            // Uses winnerPrice if positive, otherwise the winner's ecpm, otherwise
                            // 0. For example, winnerPrice 0.0 with a winner ecpm of 8.7 reports
                            // "9".
                            val winPriceInt = when {
                                winnerPrice > 0.0 -> winnerPrice.roundToInt()
                                else -> (winnerAdn?.ecpm ?: 0.0).roundToInt()
                            }
                            val body = mapOf(
                                "winPrice" to winPriceInt.toString(),
                                "adnId" to (if (winnerAdn != null) getAdnCode(winnerAdn.adnName) else "9999"),
                                "lossReason" to getLoseReason(loseReason)
                            )
                            splashAd?.sendLossNotificationWithInfo(body)
                        } catch (_: Exception) {
                        }
                    }
                }
            )
        }
    }

    override fun showAd(container: ViewGroup?) {
        ThreadUtils.postToMain {
            val ad = splashAd
            // A null container cannot host the splash, so the ad is reported as dismissed instead
            // of leaving the caller waiting.
            if (container == null) {
                logE("showAd container = null")
                callSplashAdDismiss()
                return@postToMain
            }
            // An ad that is missing or not isValid is also reported as dismissed, so every path
            // through showAd either shows the ad or ends the splash.
            if (ad != null && ad.isValid) {
                logD("showAd")
                // Clears the container first so the splash view is its only child.
                container.removeAllViews()
                ad.show(container)
            } else {
                logE("showAd 未就绪，ad = $ad，isValid = ${ad?.isValid}")
                callSplashAdDismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 将引用置空并取消开屏广告
        val old = splashAd
        // Cleared before the posted cancel so that listener callbacks and pending bid
        // notifications already find no ad. Exceptions from cancel(null) are dropped.
        splashAd = null

        ThreadUtils.runOnMain {
            old?.let {
                try {
                    it.cancel(null)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Both supertypes declare these members, so Kotlin requires explicit overrides; super<BzAd>
     * picks BzAd's version.
     */
    override fun getAdnCode(adnName: String?) = super<BzAd>.getAdnCode(adnName)
    override fun getErrorMsg(code: Int) = super<BzAd>.getErrorMsg(code)
    override fun getLoseReason(reason: Int) = super<BzAd>.getLoseReason(reason)

    /**
     * Finds the adn entry named "beizi". It is null when any link in adProvider.media.adnList is
     * missing or no entry matches.
     */
    override fun adn() = adProvider?.media?.adnList?.find {
        it.name == "beizi"
    }
}
