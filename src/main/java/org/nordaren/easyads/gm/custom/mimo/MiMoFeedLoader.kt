/*
 * Loads a Xiaomi template feed ad through the mediation custom-adapter base class and wraps it in
 * a MiMoFeedExpressAd that owns a FrameLayout created after a successful load. Rendering waits
 * until the express ad invokes its callback. renderTemplate then shows the template into that
 * container once and forwards show, click, dismiss and render-fail events to the express ad and
 * gmFeedAd. receiveBidResult reports the first win or loss it receives to the SDK on a background
 * thread. onDestroy clears every field before tearing down the view and the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.TemplateAd
import java.util.concurrent.atomic.AtomicBoolean
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader

/**
 * 小米模板信息流广告加载器
 */
internal class MiMoFeedLoader : BaseAdnFeedLoader(), MiMoAd {

    /**
     * Assigned inside the main-thread load block, read for price, rendering and win/loss
     * reporting, and nulled in onDestroy.
     */
    private var templateAd: TemplateAd? = null

    /**
     * Exists only after a successful load; it is the view the template draws into and the one
     * passed to onClose.
     */
    private var expressContainer: FrameLayout? = null

    private var expressAd: MiMoFeedExpressAd? = null

    /**
     * Private and never reset, so a loader instance renders at most once, however often the render
     * callback fires.
     */
    private val rendered = AtomicBoolean(false)

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails immediately with code 1002, before any main-thread work is
        // posted.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        // The timeout starts before the SDK request, and both load callbacks cancel it.
        ThreadUtils.postToMain {
            startLoadTimeoutRunnable()
            val ad = TemplateAd()
            templateAd = ad
            val params = ADParams.Builder().setUpId(config.adnNetworkSlotId).build()
            ad.loadAd(params, object : TemplateAd.TemplateAdLoadListener {
                override fun onAdLoaded() {
                    val ecpm = templateAd?.mediaExtraInfo?.get("price")
                    logD("onAdLoaded，ecpm = $ecpm")
                    cancelLoadTimeoutRunnable()
                    val container = FrameLayout(activity)
                    expressContainer = container
                    // Passing renderTemplate as a lambda defers showing until the express ad asks
                    // for it.
                    expressAd = MiMoFeedExpressAd(container) { renderTemplate() }
                    // If parsing throws, the price stays 0.0 and success is still reported with
                    // that value.
                    var price = 0.0
                    try {
                        price = parseMimoPrice(templateAd?.mediaExtraInfo)
                    } catch (_: Throwable) {
                    }
                    // The bidding price is set only under client bidding, but callSuperLoadSuccess
                    // always receives the price.
                    if (isClientBidding) expressAd!!.setBiddingPrice(price)
                    callSuperLoadSuccess(arrayListOf(expressAd!!), price)
                }

                override fun onAdLoadFailed(code: Int, msg: String?) {
                    logE("onAdLoadFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg ?: "加载失败")
                }
            })
        }
    }

    /**
     * Returns quietly before a load succeeds or after onDestroy; the null check runs before the
     * one-time flag, so an early call does not use up the single render.
     */
    private fun renderTemplate() {
        val template = templateAd
        val container = expressContainer
        if (template == null || container == null) {
            logE("renderTemplate ad或container为null")
            return
        }
        if (!rendered.compareAndSet(false, true)) return // 只渲染一次
        logD("renderTemplate")
        container.removeAllViews()
        template.showAd(container, object : TemplateAd.TemplateAdInteractionListener {
            override fun onAdShow() {
                logD("onAdShow")
                expressAd?.callAdShow()
            }

            // A dismissal is reported as a dislike with index 0, then as a close carrying the
            // container.
            override fun onAdDismissed() {
                logD("onAdDismissed")
                // 通过 dislike 回调反馈关闭
                expressAd?.callDislikeSelected(0, "onAdDismissed")
                gmFeedAd?.onClose(container)
            }

            override fun onAdClick() {
                logD("onAdClick")
                expressAd?.callAdClick()
            }

            override fun onAdRenderFailed(code: Int, msg: String?) {
                logE("onAdRenderFailed，code = $code，msg = $msg")
                expressAd?.callRenderFail(container, code, msg ?: "渲染失败")
            }
        })
    }

    /**
     * Picks the ad network entry named "mimo" and yields null if any link in the chain is null.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.media?.adnList?.find { it.name == "mimo" }
    }

    /**
     * Fields are nulled first so late callbacks through expressAd?. do nothing; teardown uses
     * local copies and swallows exceptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        expressAd = null
        val container = expressContainer
        expressContainer = null
        val ad = templateAd
        templateAd = null

        ThreadUtils.runOnMain {
            try {
                container?.removeAllViews()
            } catch (_: Exception) {
            }
            try {
                ad?.destroy()
            } catch (_: Exception) {
            }
        }
    }

    override fun receiveBidResult(
        winnerAdn: Boolean, winnerPrice: Double, loseReason: Int, extras: Map<String, Any>?
    ) {
        // Only the first call reports a result; later calls return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (winnerAdn) {
            logD("竞价获胜，价格 = $winnerPrice")
            val codeIdForWin = codeId
            val feedAdForWin = gmFeedAd
            if (codeIdForWin != null && feedAdForWin != null) {
                feedAdForWin.setWinner(codeIdForWin, "mimo", winnerPrice)
            }
            // 取排序后首个其他有效出价，作为 win() 上报的价格
            val runnerUp = feedAdForWin
                ?.sortedBiddingAdn
                ?.find { it.codeId != codeId && it.ecpm > 0 }
            // The win price is the first other bid with a positive ecpm. For sorted entries [own
            // 500, other 300.9], win(300) is sent, because toLong truncates; with no such entry,
            // win(0) is sent.
            ThreadUtils.executeInBackground {
                try {
                    templateAd?.win(runnerUp?.ecpm?.toLong() ?: 0)
                } catch (_: Exception) {
                }
            }
        } else {
            logD("竞价失败，原因 = $loseReason")
            ThreadUtils.executeInBackground {
                try {
                    // templateAd is read when the task runs, so nothing is sent if onDestroy has
                    // already cleared it.
                    templateAd?.loss(getLossReason(loseReason))
                } catch (_: Exception) {
                }
            }
        }
    }
}
