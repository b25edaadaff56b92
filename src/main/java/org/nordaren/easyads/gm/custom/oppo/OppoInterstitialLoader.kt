/*
 * Adapts the OPPO interstitial SDK to the mediation custom-loader base class. load builds a fresh
 * InterstitialAd on the main thread, and the one shared listener turns SDK callbacks into the base
 * class's load-success, load-fail, show, click and close calls. The @Volatile loaded and ecpm
 * fields are written by load and the listener and read by showAd and receiveBidResult. A bidding
 * result reaches the OPPO ad at most once, guarded by biddingResultNotified, and showAd sends a
 * win itself if a positive price was recorded and no result was sent yet.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.ad.InterstitialAd
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener

import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.postToMain
import org.nordaren.easyads.runOnMain

/**
 * OPPO 插屏广告适配器（自定义 ADN）。
 *
 * ## 生命周期流程
 * ```
 * load(adSlot, config)
 *   → 创建 InterstitialAd 并 loadAd()
 *   → 回调：onAdReady → 记录 ecpm → callSuperLoadSuccess()
 *   → 回调：onAdFailed → callSuperLoadFail()
 *
 * showAd(activity)
 *   → 调用 interstitialAd.showAd()
 *   → 回调：onAdShow → callInterstitialShow()
 *   → 回调：onAdClick → callInterstitialAdClick()
 *   → 回调：onAdClose → callInterstitialClosed()
 * ```
 */
class OppoInterstitialLoader : BaseAdnInterstitialLoader(), OppoAd {

    /** OPPO 插屏广告实例 */
    private var interstitialAd: InterstitialAd? = null

    /** 广告是否已加载成功 */
    @Volatile
    private var loaded = false

    /** 广告 eCPM（从 IBidding 提取的价格） */
    @Volatile
    private var ecpm: Double = 0.0

    /**
     * OPPO 插屏广告回调监听器（[IInterstitialAdListener]）。
     * 注意：加载失败有两种回调签名 `onAdFailed(String?)` 和 `onAdFailed(Int, String?)`。
     */
    private val interstitialListener = object : IInterstitialAdListener {

        /**
         * 广告素材加载失败回调。
         *
         * @param s 错误信息描述
         */
        override fun onAdFailed(s: String?) {
            logE("onAdFailed(String)，msg = $s")
            cancelLoadTimeoutRunnable()
            // This callback carries no code, so the fixed code 1001 is used, and a null message
            // becomes the default failure text.
            callSuperLoadFail(1001, s ?: "加载失败")
        }

        /**
         * 广告素材加载失败回调。
         *
         * @param i 错误码
         * @param s 错误信息描述
         */
        override fun onAdFailed(i: Int, s: String?) {
            logE("onAdFailed，code = $i，msg = $s")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(i, s ?: "加载失败")
        }

        /** 广告加载成功但还未展示 */
        override fun onAdReady() {
            logD("onAdReady")
            // Every load outcome first cancels the pending load timeout before it reports success
            // or failure.
            cancelLoadTimeoutRunnable()
            val ad = interstitialAd
            // The field is null here if onDestroy cleared it before the SDK answered, so the load
            // is reported as failure 1003 instead of success.
            if (ad == null) {
                logE("onAdReady，interstitialAd = null")
                callSuperLoadFail(1003, "interstitialAd = null")
                return
            }
            // 从 IBidding 提取 eCPM，OPPO 完整广告对象实现 IBidding 接口
            ecpm = getOppoEcpm(ad)
            loaded = true
            // With client bidding the price read from the OPPO ad goes into the success call;
            // otherwise success is reported without a price.
            if (isClientBidding()) {
                callSuperLoadSuccess(ecpm)
            } else {
                callSuperLoadSuccess()
            }
        }

        /** 广告展示 */
        override fun onAdShow() {
            logD("onAdShow")
            callInterstitialShow()
        }

        /** 广告点击 */
        override fun onAdClick() {
            logD("onAdClick")
            callInterstitialAdClick()
        }

        /** 广告关闭 */
        override fun onAdClose() {
            logD("onAdClose")
            callInterstitialClosed()
        }
    }

    // ===== 加载 =====

    /**
     * 加载插屏广告。
     *
     * 必须：
     * 1. context 是 Activity（校验）
     * 2. 通过 postToMain 创建 InterstitialAd
     * 3. 最终调用 callSuperLoadSuccess/callSuperLoadFail
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Only an Activity context is accepted; null or any other context fails at once with 1002,
        // before anything is posted to the main thread.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }
        // State is cleared before the new ad exists, so a show arriving before onAdReady is
        // refused; the old ad is detached from the field before destroyAd, so a throwing destroy
        // cannot leave it referenced.
        postToMain {
            // 重置状态
            loaded = false
            ecpm = 0.0
            // 销毁旧广告（初次加载时 interstitialAd 为 null）
            val old = interstitialAd
            interstitialAd = null
            try {
                old?.destroyAd()
            } catch (_: Throwable) {
            }

            // 创建 OPPO 插屏广告实例
            // 参数1: activity, 参数2: posId（从 config 提取）
            val ad = InterstitialAd(
                activity,
                config.ADNNetworkSlotId
            )
            // The field must hold this instance before loadAd, because onAdReady reads the ad back
            // from the field rather than from a parameter.
            interstitialAd = ad
            ad.setAdListener(interstitialListener)
            // 开始加载
            ad.loadAd()
        }
    }

    // ===== 展示 =====

    /**
     * 展示插屏广告。
     */
    override fun showAd(activity: Activity) {
        // 客户端竞价，展示时上报获胜
        val ecpm = ecpm
        // A positive stored ecpm means a priced load succeeded; receiveBidResult repeats the
        // once-only check with compareAndSet, so a race between this get and another report still
        // sends one result.
        if (ecpm > 0.0 && !biddingResultNotified.get()) {
            receiveBidResult(true, ecpm, -1, null)
        }

        postToMain {
            // loaded becomes true only in onAdReady, so a show requested before loading finishes
            // is logged and dropped.
            if (!loaded) {
                logE("showAd 未就绪，loaded = $loaded")
                return@postToMain
            }
            logD("showAd")
            try {
                interstitialAd?.showAd()
            } catch (t: Throwable) {
                logE("showAd 异常：${t.message}")
            }
        }
    }

    override fun receiveBidResult(success: Boolean, ecpm: Double, failCode: Int, extInfo: Map<String, Any?>?) {
        // compareAndSet lets only the first report through; later win or loss calls, including the
        // one from showAd, return here.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        val ad = interstitialAd
        if (success) {
            logD("竞价获胜，价格 = $ecpm")
            codeId?.let { gmInterstitialAd?.setWinner(it, "oppo", ecpm) }
            // 出价最高的其他 ADN（排除自身）
            val nextBest = gmInterstitialAd?.sortedBiddingAdn
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // A non-positive price argument falls back to the ecpm stored at load, so a caller
            // passing 0.0 still reports the loaded price.
            notifyOppoWin(ad as? IBidding, ecpm.takeIf { it > 0 } ?: this.ecpm, nextBest?.ecpm ?: 0.0)
        } else {
            logD("竞价失败，原因 = $failCode")
            // The winner may not be set yet on a loss, so it is polled every 200 ms for up to 30
            // s; the reported price is the given one if positive, else the winner's price, else
            // 0.0.
            AdnAdLoader.pollForWinner(
                30_000L,
                200L,
                { gmInterstitialAd?.winner },
                { realWinner ->
                    notifyOppoLoss(
                        ad as? IBidding, failCode,
                        ecpm.takeIf { it > 0 } ?: realWinner?.ecpm ?: 0.0,
                        realWinner?.adnName
                    )
                }
            )
        }
    }

    /**
     * 销毁广告，释放资源。
     */
    override fun onDestroy() {
        super.onDestroy()
        loaded = false
        ecpm = 0.0
        // The field is cleared at once so later shows and listener callbacks see null, while
        // destroyAd runs on the main thread with the captured reference.
        val ad = interstitialAd
        interstitialAd = null
        runOnMain {
            try {
                ad?.destroyAd()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Returns the provider's adn entry named "oppo", or null if any link of the chain is null.
     */
    override fun adn(): GroMoreADN? {
        return adProvider
            ?.media
            ?.adnList
            ?.firstOrNull { it.name == "oppo" }
    }
}
