/*
 * Loads a MiMo banner through the mediation custom-adapter base class and shows it only when its
 * view is requested. load resets state on the main thread and creates a BannerAd. On success it
 * stores the parsed price, builds an empty host FrameLayout and reports success, with the price
 * only under client bidding. getAdView returns that host and, once per load, schedules showAd into
 * it. Bid results reach the BannerAd once, and onDestroy clears the fields before releasing view
 * and ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.BannerAd
import java.util.concurrent.atomic.AtomicBoolean
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnBannerLoader

class MiMoBannerLoader : BaseAdnBannerLoader(), MiMoAd {
    @Volatile
    private var loaded = false

    @Volatile
    private var ownPrice = 0.0

    private var bannerAd: BannerAd? = null

    private var container: FrameLayout? = null

    /**
     * Ensures showBanner is scheduled at most once per load; load sets it back to false.
     */
    private val showStarted = AtomicBoolean(false)

    private val interactionListener = object : BannerAd.BannerInteractionListener {
        override fun onAdShow() {
            logD("onAdShow")
            callBannerAdShow()
        }

        override fun onAdClick() {
            logD("onAdClick")
            callBannerAdClick()
        }

        override fun onAdDismiss() {
            logD("onAdDismiss")
            callBannerAdClosed()
        }

        override fun onRenderFail(code: Int, msg: String?) {
            logE("onRenderFail，code = $code，msg = $msg")
        }

        override fun onRenderSuccess() {
            logD("onRenderSuccess")
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails the load with code 1002 before anything is posted, because
        // showBanner later passes an Activity to showAd.
        val ctx = context as? Activity
            ?: run {
                logE("context is not Activity")
                callSuperLoadFail(1002, "context is not Activity")
                return
            }

        ThreadUtils.postToMain {
            // Resetting here lets the loader be reused: a new load clears the previous price,
            // loaded flag and show guard before a fresh BannerAd is assigned.
            loaded = false
            ownPrice = 0.0
            showStarted.set(false)

            val ad = BannerAd()
            bannerAd = ad

            val ext = adSlot.mediationAdSlot
            ad.setMute(ext?.isMuted ?: true)

            val param = ADParams.Builder()
                .setUpId(config.getADNNetworkSlotId())
                .build()

            bannerAd!!.loadAd(param, object : BannerAd.BannerLoadListener {
                override fun onAdLoadFailed(code: Int, msg: String?) {
                    logE("onAdLoadFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg ?: "加载失败")
                }

                override fun onBannerAdLoadSuccess() {
                    // bannerAd is read again because onDestroy may have set it to null before this
                    // callback; the success is then dropped without being reported.
                    val bannerAd = bannerAd
                    if (bannerAd == null) {
                        logE("onBannerAdLoadSuccess 但广告对象已销毁")
                        return
                    }

                    val info = bannerAd.mediaExtraInfo
                    logD("onBannerAdLoadSuccess，ecpm = ${info?.get("price")}")

                    cancelLoadTimeoutRunnable()

                    ownPrice = parseMimoPrice(bannerAd.mediaExtraInfo)

                    // The host is still empty here; the banner is only placed into it by
                    // showBanner after getAdView hands it out.
                    val host = FrameLayout(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                    container = host
                    loaded = true

                    if (isClientBidding) {
                        callSuperLoadSuccess(ownPrice)
                    } else {
                        callSuperLoadSuccess()
                    }
                }
            })
        }
    }

    override fun getAdView(): View? {
        val view = container ?: return null
        // The first call after a successful load flips showStarted and schedules showBanner; later
        // calls just return the same view. Before success, container is null and null is returned.
        if (loaded && showStarted.compareAndSet(false, true)) {
            ThreadUtils.runOnMain {
                // View.post defers showBanner to the view's queue, after the caller has received
                // the host and can attach it.
                view.post { showBanner(view) }
            }
        }
        return view
    }

    override fun receiveBidResult(
        success: Boolean,
        winnerPrice: Double,
        bidLossCode: Int,
        extra: Map<String, Any>?,
    ) {
        // The first result is final, whether it comes from the mediation layer or from
        // showBanner's own report; later calls return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return

        if (success) {
            logD("竞价获胜，价格 = $winnerPrice")
            codeId?.let { gmBannerAd?.setWinner(it, "mimo", winnerPrice) }

            // The second price is the first other bidder in getSortedBiddingAdn with a positive
            // ecpm; win gets it as a Long, e.g. 12.7 becomes 12, and 0 when none is found.
            val secondPrice = gmBannerAd
                ?.getSortedBiddingAdn()
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0.0 }

            ThreadUtils.executeInBackground {
                try {
                    val ad = bannerAd
                    if (ad != null) ad.win(secondPrice?.ecpm?.toLong() ?: 0L)
                } catch (_: Exception) { }
            }
        } else {
            logD("竞价失败，原因 = $bidLossCode")
            ThreadUtils.executeInBackground {
                try {
                    val ad = bannerAd
                    if (ad != null) ad.loss(getLossReason(bidLossCode))
                } catch (_: Exception) { }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loaded = false

        // Fields are cleared at once so later callbacks see null and stop, while the captured
        // references are released on the main thread.
        val ad = bannerAd
        bannerAd = null
        val view = container
        container = null

        ThreadUtils.runOnMain {
            if (view != null) {
                try { view.removeAllViews() } catch (_: Exception) { }
            }
            if (ad != null) {
                try { ad.destroy() } catch (_: Exception) { }
            }
        }
    }

    override fun adn(): GroMoreADN? {
        return adProvider?.media?.adnList
            ?.firstOrNull { it.name == "mimo" }
    }

    private fun showBanner(host: FrameLayout) {
        // A destroy between posting and running leaves loaded false, so nothing is shown.
        if (!loaded) return

        val ctx = context as? Activity
        if (ctx == null || ctx.isFinishing || ctx.isDestroyed) {
            logE("showAd Activity不可用")
            return
        }

        // Report the own price as the winning bid if no bidding result arrived before showing.
        if (ownPrice > 0.0 && !biddingResultNotified.get()) {
            receiveBidResult(true, ownPrice, -1, null)
        }

        logD("showAd")
        try {
            bannerAd?.showAd(ctx, host, interactionListener)
        } catch (t: Throwable) {
            logE("showAd 异常：" + t.message)
        }
    }
}
