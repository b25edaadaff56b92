/*
 * Loads and shows a mimo interstitial for GroMore as a custom ADN on top of
 * BaseAdnInterstitialLoader. load requires an Activity context, then creates and loads the ad on
 * the main thread. On success it stores the loaded flag and the parsed price, and reports the
 * price only under client bidding. showAd may first send a fallback win at the ad's own price,
 * then shows the ad only if it has loaded and forwards show, click and close to GroMore.
 * receiveBidResult passes a single win or loss to mimo off the main thread, and onDestroy clears
 * state and destroys the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.InterstitialAd
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader

// GroMore 自定义 ADN：米盟插屏广告加载器
class MiMoInterstitialLoader : BaseAdnInterstitialLoader(), MiMoAd {
    /**
     * Assigned on the main thread inside load and read later by showAd, receiveBidResult and
     * onDestroy.
     */
    private var interstitialAd: InterstitialAd? = null
    @Volatile
    private var loaded = false // 使用@Volatile保证线程可见性
    /**
     * Stays 0.0 until a successful load, and a value of 0.0 turns off the fallback win notice in
     * showAd.
     */
    @Volatile
    private var ownPrice: Double = 0.0 // 自身 eCPM，加载成功时解析保存

    override fun adn(): GroMoreADN? {
        // Returns the first configured ADN named "mimo", or null if the provider, media or list is
        // absent or nothing matches.
        return adProvider?.media?.adnList?.firstOrNull { it.name == "mimo" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        // 切到主线程创建并加载广告
        ThreadUtils.postToMain {
            interstitialAd = InterstitialAd()
            // Muting follows the GroMore slot and defaults to muted when the mediation slot or its
            // flag is missing.
            interstitialAd!!.setMute(adSlot.mediationAdSlot?.isMuted ?: true)
            val adParams = ADParams.Builder().setUpId(config.adnNetworkSlotId).build()
            interstitialAd!!.loadAd(
                adParams,
                object : InterstitialAd.InterstitialAdLoadListener {
                    override fun onAdLoadFailed(code: Int, message: String?) {
                        logE("onAdLoadFailed，code = $code，msg = $message")
                        cancelLoadTimeoutRunnable()
                        callSuperLoadFail(code, message ?: "加载失败")
                    }

                    override fun onAdLoadSuccess() {
                        // This raw value is only logged, and the stored price comes from
                        // parseMimoPrice below.
                        val ecpm = interstitialAd?.mediaExtraInfo?.get("price")
                        logD("onAdLoadSuccess，ecpm = $ecpm")
                        cancelLoadTimeoutRunnable()
                        // The flag and price are set before success is reported, so anything the
                        // success callback triggers already sees a ready ad and its price.
                        loaded = true
                        ownPrice = parseMimoPrice(interstitialAd?.mediaExtraInfo)
                        // client bidding 下回传自身价格
                        if (isClientBidding()) {
                            callSuperLoadSuccess(ownPrice)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onAdRequestSuccess() {

                    }

                })
        }
    }

    override fun showAd(activity: Activity) {
        ThreadUtils.postToMain {
            // 尚未收到竞价结果时，按自身价格补发获胜通知
            if (ownPrice > 0.0 && !biddingResultNotified.get()) {
                receiveBidResult(true, ownPrice, -1, null)
            }
            // Returns without showing when the ad is not loaded, even if a win notice was just
            // sent above.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showAd")
            interstitialAd?.showAd(activity, object : InterstitialAd.InterstitialAdInteractionListener {
                override fun onAdClick() {
                    logD("onAdClick")
                    callInterstitialAdClick()
                }

                override fun onAdClosed() {
                    logD("onAdClosed")
                    callInterstitialClosed()
                }

                override fun onAdShow() {
                    logD("onAdShow")
                    callInterstitialShow()
                }

                // A render failure is only logged, and no failure callback reaches GroMore.
                override fun onRenderFail(code: Int, message: String?) {
                    logE("onRenderFail，code = $code，msg = $message")
                }

                override fun onVideoStart() {
                }

                override fun onVideoPause() {
                }

                override fun onVideoResume() {
                }

                override fun onVideoEnd() {
                }

            })
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: Map<String, Any>?) {
        // Only the call that flips the flag from false to true goes on, so duplicate results are
        // dropped.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (win) {
            logD("竞价获胜，价格 = $winnerPrice")
            codeId?.let { gmInterstitialAd?.setWinner(it, "mimo", winnerPrice) }
            // The second price is the first other code id with a positive eCPM. For example, with
            // a sorted list of self 20, other 15.8 and other 10, it is 15.8, and toLong passes 15.
            // With no such entry, win(0) is sent.
            val secondPrice = gmInterstitialAd?.sortedBiddingAdn?.firstOrNull {
                it.codeId != codeId && it.ecpm > 0.0
            }?.ecpm
            ThreadUtils.executeInBackground {
                try {
                    interstitialAd?.win(secondPrice?.toLong() ?: 0L)
                } catch (e: Exception) {
                    // ignore
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            ThreadUtils.executeInBackground {
                try {
                    // GroMore's lose reason is mapped through getLossReason before it is passed to
                    // mimo.
                    interstitialAd?.loss(getLossReason(loseReason))
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loaded = false // 重置广告已加载标志位
        // The reference is captured and the field nulled at once, so later calls see no ad while
        // the posted task destroys the captured one.
        val ad = interstitialAd
        interstitialAd = null
        ThreadUtils.runOnMain {
            try {
                ad?.destroy()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

}
