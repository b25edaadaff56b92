/*
 * Adapts the vivo unified reward video ad to the GroMore custom-adapter flow inherited from
 * BaseAdnRewardLoader. load builds the ad on the main thread, and its listeners forward the ready,
 * fail, show, click, close, reward and playback events to the base class's call* methods. The ad
 * is kept in rewardAd and the volatile loaded flag; onAdReady sets the flag, onDestroy clears it,
 * and showAd checks it. receiveBidResult tells vivo the bidding outcome at most once, guarded by
 * biddingResultNotified, and showAd reports a self-win first when the ad carries a positive price
 * and no result was sent yet.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationRewardItem
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.callback.MediaListener
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader

class VivoRewardLoader : BaseAdnRewardLoader(), VivoAd {
    private var rewardAd: UnifiedVivoRewardVideoAd? = null
    /**
     * Written in SDK callbacks and onDestroy, read inside showAd's posted block, hence volatile.
     */
    @Volatile
    private var loaded = false

    override fun adn(): GroMoreADN? {
        // Returns null when any link of the chain is missing or no entry is named exactly "vivo".
        return adProvider?.media?.adnList?.firstOrNull { it.name == "vivo" }
    }


    /**
     * Only caching, completion and errors are relayed; play, pause and start are ignored.
     */
    private fun createMediaListener(): MediaListener = object : MediaListener {
        override fun onVideoCached() {
            logD("onVideoCached")
            callAdVideoCache()
        }

        override fun onVideoCompletion() {
            logD("onVideoCompletion")
            callRewardVideoComplete()
        }

        override fun onVideoPlay() { }
        override fun onVideoPause() { }
        override fun onVideoStart() { }
        override fun onVideoError(error: VivoAdError?) {
            logE("onVideoError，code = ${error?.code}，msg = ${error?.msg}")
            callRewardVideoError()
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The vivo ad needs an Activity, so any other context fails at once with 1002 and nothing
        // is posted.
        val activity = context as? Activity
        if (activity == null) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        ThreadUtils.postToMain {
            val adParams = AdParams.Builder(config.adnNetworkSlotId)
                .apply {
                    // The wx app id is set only when the mediation slot gives one; mute defaults
                    // to false.
                    adSlot.mediationAdSlot?.wxAppId?.let {
                        setWxAppid(it)
                    }
                    setVideoPlayMute(adSlot.mediationAdSlot?.isMuted ?: false)
                }.build()
            val rewardAd = UnifiedVivoRewardVideoAd(activity, adParams, object :UnifiedVivoRewardVideoAdListener {
                override fun onAdReady() {
                    logD("onAdReady，ecpm = ${this@VivoRewardLoader.rewardAd?.price}")
                    cancelLoadTimeoutRunnable()
                    loaded = true
                    if (isClientBidding) {
                        // Negative prices, a null ad or any exception all yield 0.0, so price 350
                        // gives 350.0 and -1 gives 0.0.
                        val price = runCatching { this@VivoRewardLoader.rewardAd!!.price.toDouble().takeIf { it >= 0 } ?: 0.0 }
                            .getOrNull() ?: 0.0
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdShow() {
                    logD("onAdShow")
                    callRewardVideoAdShow()
                }

                override fun onAdClose() {
                    logD("onAdClose")
                    callRewardVideoAdClosed()
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callRewardVideoAdClick()
                }

                override fun onAdFailed(e: VivoAdError?) {
                    logE("onAdFailed，code = ${e?.code}，msg = ${e?.msg}")
                    cancelLoadTimeoutRunnable()
                    // A null error falls back to code 1001 and the fixed message.
                    val code = e?.code ?: 1001
                    val msg = e?.msg ?: "加载失败"
                    callSuperLoadFail(code, msg)
                }

                override fun onRewardVerify() {
                    logD("onRewardVerify")
                    // The reward item always verifies, with zero amount, empty name and no custom
                    // data.
                    callRewardVideoRewardVerify(object : MediationRewardItem {
                        override fun rewardVerify(): Boolean = true
                        override fun getAmount(): Float = 0f
                        override fun getRewardName(): String = ""
                        override fun getCustomData(): Map<String, Any>? = null
                    })
                }
            }).apply {
                this.setMediaListener(createMediaListener())
            }
            // Assigned before loadAd so the listener can read price through the field.
            this.rewardAd = rewardAd
            rewardAd.loadAd()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        loaded = false
        // The reference is captured and cleared first so later bid or show calls see null; destroy
        // then runs on the main thread with its exceptions swallowed.
        val ad = rewardAd
        rewardAd = null
        ThreadUtils.runOnMain {
            runCatching {
                ad?.destroy()
            }
        }
    }


    override fun receiveBidResult(win: Boolean, price: Double, loseReason: Int, extra: Map<String, Any>?) {
        // Only the first call proceeds; later wins or losses, including the one from showAd,
        // return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (win) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { gmRewardAd?.setWinner(it, "vivo", price) }
            // The second price sent is the first other sorted entry with positive ecpm, or 0 when
            // there is none.
            val winner = gmRewardAd?.getSortedBiddingAdn()
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            ThreadUtils.executeInBackground {
                runCatching {
                    rewardAd?.sendWinNotification(winner?.ecpm?.toInt() ?: 0)
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            // On loss the winner is polled with 30000 and 200 ms, and the callback copes with a
            // null winner.
            AdnAdLoader.pollForWinner(30000L, 200L, { gmRewardAd?.getWinner() }) { winner ->
                ThreadUtils.executeInBackground {
                    runCatching {
                        // With price 0 and winner ecpm 420.7 this sends 420; a positive given
                        // price always takes precedence.
                        val finalPrice = when {
                            price > 0 -> price.toInt()
                            winner == null -> 0
                            else -> winner.ecpm.toInt()
                        }
                        val winAdnId = getVivoAdnId(winner?.adnName)
                        rewardAd?.sendLossNotification(
                            getLossReason(loseReason),
                            finalPrice,
                            winAdnId,
                            ""
                        )
                    }
                }
            }
        }
    }



    override fun showAd(activity: Activity?) {
        // A positive ad price with no bid result yet counts as a win at that price before showing.
        val price = rewardAd?.price ?: 0
        if (price > 0 && !biddingResultNotified.get()) {
            receiveBidResult(true, price.toDouble(), -1, null)
        }
        ThreadUtils.postToMain {
            // Skips the show when onAdReady never fired or the loader was destroyed.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showAd")
            rewardAd?.showAd(activity)
        }
    }

}
