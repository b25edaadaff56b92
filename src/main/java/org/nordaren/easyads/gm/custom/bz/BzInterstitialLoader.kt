/*
 * Adapts a Beizi interstitial ad to the mediation custom-loader contract. load builds the
 * InterstitialAd inside a ThreadUtils.postToMain block, and its listener relays load, fail, show,
 * close and click events to the base class callbacks. The interstitialAd field is shared by the
 * listener, showAd, receiveBidResult and onDestroy. Once onDestroy clears it, late callbacks and
 * notifications do nothing. receiveBidResult reports the bid outcome to Beizi once: straight away
 * on a win, or after waiting for the mediation winner on a loss.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import com.beizi.fusion.InterstitialAd
import com.beizi.fusion.InterstitialAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import kotlin.math.roundToInt
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader

/**
 * Beizi 插屏广告加载器
 */
class BzInterstitialLoader : BaseAdnInterstitialLoader(), BzAd {
    /**
     * Null until load's posted block runs, and null again after onDestroy, so readers outside load
     * take a local copy or use safe calls.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        // Beizi is given an Activity, so a plain Context fails the load at once with code 1002 and
        // nothing is posted.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }

        ThreadUtils.postToMain {
            interstitialAd = InterstitialAd(activity, config.adnNetworkSlotId, object : InterstitialAdListener {
                override fun onAdLoaded() {
                    // Reads the field instead of holding the new instance, so a callback that
                    // arrives after onDestroy has cleared it is ignored.
                    val ad = interstitialAd
                    if (ad == null) {
                        logE("onAdLoaded 但广告对象已销毁")
                        return
                    }
                    logD("onAdLoaded，ecpm = ${ad.ecpm}")
                    cancelLoadTimeoutRunnable()
                    if (isClientBidding) {
                        // Under client bidding the ecpm becomes the price: -1.0 becomes 0.0, 12.5
                        // passes unchanged, and an exception while reading ecpm also gives 0.0.
                        callSuperLoadSuccess(runCatching { ad.ecpm.takeUnless { it < 0 } ?: 0.0 }.getOrDefault(0.0))
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdFailed(code: Int) {
                    val msg = getErrorMsg(code)
                    logE("onAdFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg)
                }

                override fun onAdShown() {
                    logD("onAdShown")
                    callInterstitialShow()
                }

                override fun onAdClosed() {
                    logD("onAdClosed")
                    callInterstitialClosed()
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callInterstitialAdClick()
                }
            }, 5000, 0)

            interstitialAd!!.setAdVersion(1)
            interstitialAd!!.loadAd()
        }
    }

    /**
     * The compareAndSet on biddingResultNotified lets only the first call through, so win or loss
     * is reported at most once per loader.
     */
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
                gmInterstitialAd?.setWinner(codeId, "beizi", winnerPrice)
            }
            // The runner-up is the first sortedBiddingAdn entry with another codeId and a positive
            // ecpm. Prices are rounded, so 12.4 is sent as "12". With no runner-up the body
            // carries "0" and adn id "9999".
            val other = gmInterstitialAd?.sortedBiddingAdn?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            val winBody = mapOf(
                "winPrice" to winnerPrice.roundToInt().toString(),
                "highestLossPrice" to (other?.ecpm?.roundToInt()?.toString() ?: "0"),
                "adnId" to (if (other != null) getAdnCode(other.adnName) else "9999")
            )
            // Sent through executeInBackground with every exception swallowed, so a Beizi failure
            // cannot break the bid flow.
            ThreadUtils.executeInBackground {
                try {
                    interstitialAd?.sendWinNotificationWithInfo(winBody)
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
                    // pollForWinner repeatedly reads this value, the mediation ad's recorded
                    // winner. The callback below also copes with a null winner.
                    gmInterstitialAd?.winner
                },
                { winnerAdn ->
                    ThreadUtils.executeInBackground {
                        try {
                            // Prefers a positive winnerPrice, then the winner's ecpm, then 0. For
                            // example, winnerPrice 0.0 with a winner ecpm of 8.7 sends "9".
                            val winPriceInt = when {
                                winnerPrice > 0.0 -> winnerPrice.roundToInt()
                                else -> (winnerAdn?.ecpm ?: 0.0).roundToInt()
                            }
                            val body = mapOf(
                                "winPrice" to winPriceInt.toString(),
                                "adnId" to (if (winnerAdn != null) getAdnCode(winnerAdn.adnName) else "9999"),
                                "lossReason" to getLoseReason(loseReason)
                            )
                            interstitialAd?.sendLossNotificationWithInfo(body)
                        } catch (_: Exception) {
                        }
                    }
                }
            )
        }
    }

    /**
     * Shows only when the ad exists and reports isLoaded. Otherwise it only logs and fires no
     * callback.
     */
    override fun showAd(activity: Activity) {
        ThreadUtils.postToMain {
            val ad = interstitialAd
            if (ad != null && ad.isLoaded) {
                logD("showAd")
                ad.showAd(activity)
            } else {
                logE("showAd 未就绪，ad = $ad，isLoaded = ${ad?.isLoaded}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 将引用置空并尝试安全销毁
        val old = interstitialAd
        // Cleared before the posted destroy so that listener callbacks and pending notifications
        // already see null.
        interstitialAd = null
        ThreadUtils.runOnMain {
            old?.let {
                try {
                    it.destroy()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Both supertypes supply these members, so Kotlin requires explicit overrides; super<BzAd>
     * selects BzAd's implementation.
     */
    override fun getAdnCode(adnName: String?) = super<BzAd>.getAdnCode(adnName)
    override fun getErrorMsg(code: Int) = super<BzAd>.getErrorMsg(code)
    override fun getLoseReason(reason: Int) = super<BzAd>.getLoseReason(reason)

    /**
     * Returns the adn entry named "beizi", or null when the provider, media or list is missing or
     * holds no such entry.
     */
    override fun adn() = adProvider?.media?.adnList?.find {
        it.name == "beizi"
    }
}
