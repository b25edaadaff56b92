/*
 * Adapts a MiMo splash ad to the GroMore custom adapter callbacks, using the same load, bid and
 * release scheme as the reward loader. Unlike that loader, load starts its own timeout on the main
 * thread, and there is no loaded flag: showAd only checks that an ad object exists. showAd needs a
 * container, reports a win itself when no bid result came, and ends the splash with a dismiss when
 * there is no ad or rendering fails. onDestroy destroys the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.SplashAd

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader

/**
 * 小米 MiMo SDK — **开屏广告** GroMore 自定义 Adapter
 *
 * ## 生命周期（GroMore 框架调用顺序）
 *
 * 1. [load] — 用配置中的代码位 ID 创建 [SplashAd]，调用 [SplashAd.loadAd]。
 *    加载结果通过 [SplashAd.SplashAdLoadListener] 异步回调；成功后调
 *    callSuperLoadSuccess(price)（客户端竞价模式）或 [callSuperLoadSuccess]（非竞价模式）。
 * 2. [receiveBidResult] — GroMore 竞价服务回调结果后调用，详见下方说明。
 * 3. [showAd] — GroMore 框架触发展示，MiMo SDK 将广告渲染到传入的容器视图。
 * 4. [onDestroy] — 释放资源，调用 [SplashAd.destroy]。
 *
 * ## 竞价价格
 * 竞价价格通过 [parseMimoPrice] 从 [SplashAd.getMediaExtraInfo] 解析。
 *
 * ## 竞胜 / 竞败回调 [receiveBidResult]
 * GroMore 竞价服务回调本方法：
 * - win = true：设置胜出者，并通过 [SplashAd.win] 上报其他有效竞价 ADN 的价格。
 * - win = false：通过 [SplashAd.loss] 上报竞败原因。
 *
 * @see MiMoAd
 * @see SplashAd
 * @see BaseAdnSplashLoader
 */
class MiMoSplashLoader : BaseAdnSplashLoader(), MiMoAd {

    /**
     * Stays 0.0 until a load succeeds; a positive value lets showAd report a win itself.
     */
    @Volatile private var ownPrice                   = 0.0
    /**
     * Assigned at the start of each load and nulled in onDestroy.
     */
    private  var splashAd: SplashAd?                 = null

    // ─── load ────────────────────────────────────────────────────────────────

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        (context as? Activity)
            ?: return run {
                // A non-Activity context logs and fails with 1002 before anything is posted.
                logE("context is not Activity")
                callSuperLoadFail(1002, "context is not Activity")
            }
        ThreadUtils.postToMain {
            // The timeout starts before the ad is created, and either load callback cancels it.
            startTimeoutRunnable()
            splashAd = SplashAd()
            // 禁音设定
            splashAd!!.setMute(adSlot.mediationAdSlot?.isMuted ?: true)
            val params = ADParams.Builder()
                .setUpId(config.getADNNetworkSlotId())
                .build()

            splashAd!!.loadAd(params, object : SplashAd.SplashAdLoadListener {
                // 加载成功
                override fun onAdLoaded() {
                    logD("onAdLoaded，ecpm = ${splashAd?.mediaExtraInfo?.get("price")}")
                    cancelTimeoutRunnable()
                    // Example: a parsed 6.0 is passed on under client bidding; otherwise it is
                    // kept only for showAd.
                    ownPrice = parseMimoPrice(splashAd?.mediaExtraInfo)
                    if (isClientBidding) callSuperLoadSuccess(ownPrice) else callSuperLoadSuccess()
                }

                // 加载失败
                override fun onAdLoadFailed(code: Int, msg: String?) {
                    logE("onAdLoadFailed，code = $code，msg = $msg")
                    cancelTimeoutRunnable()
                    // A null message is replaced by fixed text.
                    callSuperLoadFail(code, msg ?: "加载失败")
                }

                override fun onAdRequestSuccess() { /* no-op */ }
            })
        }
    }

    // ─── receiveBidResult ─────────────────────────────────────────────────────

    override fun receiveBidResult(win: Boolean, price: Double, reason: Int, extra: Map<String, Any?>?) {
        // Only the first call acts; later ones, including showAd's own, return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (win) {
            logD("竞价获胜，价格 = $price")
            codeId?.let { gmSplashAd?.setWinner(it, "mimo", price) }
            // 取排序后第一个非自身且价格有效的竞价 ADN
            val secondEcpm = gmSplashAd?.sortedBiddingAdn
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // 上报 win，传入该 ADN 的价格
            ThreadUtils.executeInBackground {
                // Example: sorted entries for self at 20 and another at 7.5 report 7; with no
                // other positive ecpm, 0 is sent.
                try { splashAd?.win(secondEcpm?.ecpm?.toLong() ?: 0L) }
                catch (_: Exception) { /* ignore */ }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            ThreadUtils.executeInBackground {
                try { splashAd?.loss(getLossReason(reason)) }
                catch (_: Exception) { /* ignore */ }
            }
        }
    }

    // ─── showAd ──────────────────────────────────────────────────────────────

    override fun showAd(container: ViewGroup?) {
        ThreadUtils.postToMain {
            // The ad is read once, so the checks and the show below use the same instance.
            val ad = splashAd
            // A null container returns before the self-report, so no win is reported in that case.
            if (container == null) {
                logE("showAd container = null")
                return@postToMain
            }
            if (ownPrice > 0.0 && !biddingResultNotified.get()) {
                receiveBidResult(true, ownPrice, -1, null)
            }
            // The ad is null only before load or after onDestroy; an ad whose load is pending or
            // failed passes this check.
            if (ad == null) {
                logE("showAd 未就绪，ad = null")
                // 未就绪时直接回调关闭
                callSplashAdDismiss()
                return@postToMain
            }
            logD("showAd")
            // The container is cleared so the ad is the only child.
            container.removeAllViews()
            ad.showAd(container, object : SplashAd.SplashAdInteractionListener {
                override fun onAdClick()            { logD("onAdClick")            ; callSplashAdClicked() }
                override fun onAdDismissed()        { logD("onAdDismissed")        ; callSplashAdDismiss() }
                override fun onAdRenderFailed(code: Int, msg: String?) {
                    logE("onAdRenderFailed，code = $code，msg = $msg")
                    // A render failure is reported as a dismiss, not as an error.
                    callSplashAdDismiss()
                }
                override fun onAdShow()             { logD("onAdShow")             ; callSplashAdShow()   }
            })
        }
    }

    // ─── onDestroy ───────────────────────────────────────────────────────────

    override fun onDestroy() {
        super.onDestroy()
        // The field is nulled before posting, and the posted destroy uses the copied instance.
        val ad   = splashAd
        splashAd = null
        ThreadUtils.runOnMain {
            try { ad?.destroy() } catch (_: Exception) { /* ignore */ }
        }
    }

    /**
     * Returns null when the provider, media or list is missing or no entry is named "mimo".
     */
    override fun adn(): GroMoreADN? =
        adProvider?.media?.adnList?.firstOrNull { it.name == "mimo" }
}
