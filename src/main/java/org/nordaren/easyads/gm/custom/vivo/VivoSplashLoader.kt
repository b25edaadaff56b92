/*
 * Loads a vivo splash ad for the mediation layer and reports the load result, the bidding outcome
 * and the display. load needs an Activity. It builds the request on the main thread and starts a
 * timeout before creating ProVivoSplashAd. Every listener path cancels that timeout and reports
 * either a failure or a success, with an eCPM under client bidding. The loaded VSplashAd is kept
 * in ad, which receiveBidResult, showAd and onDestroy all read.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAd
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener
import com.vivo.mobilead.unified.splash.pro.VSplashAd

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

/**
 * vivo 开屏加载器
 */
class VivoSplashLoader : BaseAdnSplashLoader(), VivoAd {

    /**
     * Kept only so onDestroy can destroy the loader; it is set on the main thread after the
     * request is built.
     */
    private var splashAd: ProVivoSplashAd? = null

    // vivo 原生开屏广告实例，用于回传竞价成功/失败通知，并注册交互事件监听
    var ad: VSplashAd? = null

    /**
     * Fails at once with 1002 for a non-Activity context; otherwise the request is built later
     * inside postToMain, so load returns before loading starts.
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val ctx = getContext() as? Activity
        if (ctx == null) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        ThreadUtils.postToMain {
            val builder = AdParams.Builder(config.getADNNetworkSlotId())
            adSlot.mediationAdSlot?.wxAppId?.let {
                builder.setWxAppid(it)
            }
            builder.setFetchTimeout(4000)
            // Landscape maps to 2; any other orientation, including portrait or undefined, maps to
            // 1.
            if (ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                builder.setSplashOrientation(2)
            } else {
                builder.setSplashOrientation(1)
            }

            // Both the failure path and the null-success path below cancel this timer, as does a
            // normal success.
            startTimeoutRunnable() // 广告加载超时计时

            val splashAd = ProVivoSplashAd(
                ctx,
                object : ProVivoSplashAdListener {
                    override fun onAdFailed(adError: VivoAdError?) {
                        logE("onAdFailed，code = ${adError?.code}，msg = ${adError?.msg}")
                        cancelTimeoutRunnable() // 取消广告加载超时计时
                        // A null error falls back to code 1001 and a default message.
                        callSuperLoadFail(adError?.code ?: 1001, adError?.msg ?: "加载失败")
                    }

                    override fun onAdLoadSuccess(ad: VSplashAd?) {
                        logD("onAdLoadSuccess，ecpm = ${ad?.price}")
                        if (ad == null) {
                            logE("onAdLoadSuccess ad = null")
                            cancelTimeoutRunnable() // 取消广告加载超时计时
                            callSuperLoadFail(1003, "onAdLoadSuccess ad = null")
                            return
                        }

                        cancelTimeoutRunnable() // 取消广告加载超时计时
                        // Stored before success is reported, so showAd and the bid notifications
                        // can find it.
                        this@VivoSplashLoader.ad = ad
                        ad.setSplashInteractionListener(SplashInteractionListener(this@VivoSplashLoader))

                        if (isClientBidding()) { // 客户端竞价
                            // A negative price is clamped to 0 and a failed conversion gives 0,
                            // e.g. -5 gives 0.0 and 120 gives 120.0.
                            val ecpm = try {
                                val newPrice = ad.price.toDouble()
                                if (newPrice < 0) 0.0 else newPrice
                            } catch (_: Throwable) { 0.0 }
                            callSuperLoadSuccess(ecpm)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }
                }, builder.build()
            )
            this.splashAd = splashAd

            // 发起加载
            splashAd.loadAd()
        }
    }

    /**
     * The loader is copied to a local and the field is nulled before destroy is posted, so later
     * calls see null while the main-thread task destroys the captured instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        ad = null

        val splashAd = this.splashAd
        this.splashAd = null
        ThreadUtils.runOnMain {
            // 防止异常未捕获崩溃整个应用
            try { splashAd?.destroy() } catch (_: Exception) {}
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loss: Int, ext: MutableMap<String, Any?>?) {
        // Only the first call goes on; later ones, including the one showAd may make, return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (win) {
            logD("竞价获胜，价格 = $winnerPrice")
            getCodeId()?.let {
                getGmSplashAd()?.setWinner(it, "vivo", winnerPrice)
            }
            // 取排序后第一个非自身且有价格的竞价方作为二价
            val winner = getGmSplashAd()?.sortedBiddingAdn?.firstOrNull { it.codeId != getCodeId() && it.ecpm > 0 }
            ThreadUtils.executeInBackground {
                try {
                    ad?.sendWinNotification(winner?.ecpm?.toInt() ?: 0)
                } catch (_: Exception) {}
            }
        } else {
            logD("竞价失败，原因 = $loss")
            // Passes a supplier that reads the winner recorded on the splash ad and a callback
            // that sends the loss notice with it.
            AdnAdLoader.pollForWinner(
                30000L, 200L,
                {
                    getGmSplashAd()?.getWinner()
                },
                { winner ->
                    ThreadUtils.executeInBackground {
                        try {
                            // Example: winnerPrice 90.3 gives 90; winnerPrice 0 with a winner eCPM
                            // of 85.6 gives 85.
                            val ecpm = if (winnerPrice > 0) winnerPrice.toInt() else winner?.ecpm?.toInt() ?: 0
                            val winnerAdnId = getVivoAdnId(winner?.adnName)
                            ad?.sendLossNotification(getLossReason(loss), ecpm, winnerAdnId, "")
                        } catch (_: Exception) {}
                    }
                }
            )
        }
    }

    override fun showAd(container: ViewGroup?) {
        // 尚未通知竞价结果且有价格时，按获胜处理
        var currentPrice = ad?.price ?: 0
        // With no result yet and a positive price, this counts as a win at its own price with loss
        // -1; a price of 0 skips it.
        if (currentPrice > 0 && !biddingResultNotified.get()) {
            receiveBidResult(true, currentPrice.toDouble(), -1, null)
        }

        ThreadUtils.postToMain {
            val ad = ad
            // A null container only logs, while a missing ad or view also dismisses the splash.
            if (container == null) {
                logE("showAd container = null")
                return@postToMain
            }
            if (ad == null || ad.adView == null) {
                logE("showAd 未就绪，ad = $ad")
                callSplashAdDismiss()
                return@postToMain
            }
            logD("showAd")
            // Cleared so the vivo view is the container's only child.
            container.removeAllViews()
            container.addView(ad.adView)
        }
    }

    /**
     * Null when the provider, media, list or the exact "vivo" entry is missing.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.media?.adnList?.find { it.name == "vivo" }
    }
}
