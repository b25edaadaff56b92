/*
 * Adapts a MiMo reward video ad to the GroMore custom adapter callbacks. load needs an Activity
 * context. It then builds the ad on the main thread, and the load listener stores the loaded flag
 * and the parsed price before reporting the result to the base class. receiveBidResult acts once
 * per instance, guarded by biddingResultNotified. showAd reports a win at the ad's own price
 * itself when GroMore never sent a result. It then forwards the ad's events to the base callbacks,
 * and onDestroy clears state and releases the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.miui.zeus.mimo.sdk.ADParams
import com.miui.zeus.mimo.sdk.RewardVideoAd

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader

/**
 * 小米 MiMo SDK — **激励视频** GroMore 自定义 Adapter
 *
 * ## 生命周期（GroMore 框架调用顺序）
 *
 * 1. [load] — 用配置中的代码位 ID 创建 [RewardVideoAd]，调用 [RewardVideoAd.loadAd]。
 *    加载结果通过 [RewardVideoAd.RewardVideoLoadListener] 异步回调；成功后调
 *    callSuperLoadSuccess(price)（客户端竞价模式）或 [callSuperLoadSuccess]（非竞价模式）。
 * 2. [receiveBidResult] — GroMore 竞价服务回调结果后调用，详见下方说明。
 * 3. [showAd] — GroMore 框架触发展示，MiMo SDK 在 Activity 上渲染全屏视频广告。
 * 4. [onDestroy] — 释放资源，先 [RewardVideoAd.recycle] 后 [RewardVideoAd.destroy]。
 *
 * ## 竞价价格
 * 竞价价格通过 [parseMimoPrice] 从 [RewardVideoAd.getMediaExtraInfo] 解析。
 *
 * ## 竞胜 / 竞败回调 [receiveBidResult]
 * GroMore 竞价服务回调本方法：
 * - win = true：设置胜出者，并通过 [RewardVideoAd.win] 上报其他有效竞价 ADN 的价格。
 * - win = false：通过 [RewardVideoAd.loss] 上报竞败原因。
 *
 * @see MiMoAd
 * @see RewardVideoAd
 * @see BaseAdnRewardLoader
 */
class MiMoRewardLoader : BaseAdnRewardLoader(), MiMoAd {

    /**
     * Set only by the load success callback and cleared in onDestroy; showAd refuses to show while
     * it is false.
     */
    @Volatile private var loaded                     = false
    /**
     * Stays 0.0 until a load succeeds; a value above zero is what lets showAd report a win on its
     * own.
     */
    @Volatile private var ownPrice                   = 0.0
    /**
     * A new instance is made on each load and nulled in onDestroy, which is why the listeners read
     * it with safe calls.
     */
    private  var rewardAd: RewardVideoAd?            = null

    // ─── load ────────────────────────────────────────────────────────────────

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        (context as? Activity)
            ?: return callSuperLoadFail(1002, "context not activity")
        // The context check above returns failure 1002 at once, before anything is posted;
        // otherwise creation and loading run on the main thread.
        ThreadUtils.postToMain {
            rewardAd = RewardVideoAd()
            // 禁音设定
            rewardAd!!.setMute(adSlot.getMediationAdSlot()?.isMuted ?: true)
            val params = ADParams.Builder()
                .setUpId(config.getADNNetworkSlotId())
                .build()

            rewardAd!!.loadAd(params, object : RewardVideoAd.RewardVideoLoadListener {
                // 加载成功
                override fun onAdLoadSuccess() {
                    logD("onAdLoadSuccess，ecpm = ${rewardAd?.mediaExtraInfo?.get("price")}")
                    cancelLoadTimeoutRunnable()
                    loaded   = true
                    // If parsing gives 12.5, client bidding passes 12.5 to callSuperLoadSuccess;
                    // otherwise the price is only kept for showAd.
                    ownPrice = parseMimoPrice(rewardAd?.mediaExtraInfo)
                    if (isClientBidding) callSuperLoadSuccess(ownPrice) else callSuperLoadSuccess()
                }

                // 加载失败
                override fun onAdLoadFailed(code: Int, msg: String?) {
                    logE("onAdLoadFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    // A null SDK message is replaced by fixed text, so the failure report always
                    // carries a message.
                    callSuperLoadFail(code, msg ?: "加载失败")
                }

                override fun onAdRequestSuccess() { /* no-op */ }
            })
        }
    }

    // ─── receiveBidResult ─────────────────────────────────────────────────────

    override fun receiveBidResult(win: Boolean, price: Double, reason: Int, extra: Map<String, Any?>?) {
        // Only the first call does anything; any later call returns here, including the one showAd
        // makes itself.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        if (win) {
            logD("竞价获胜，价格 = $price")
            // The winner is recorded only when codeId is known.
            codeId?.let { gmRewardAd?.setWinner(it, "mimo", price) }
            // 取排序后第一个非自身且价格有效的竞价 ADN
            val secondEcpm = gmRewardAd?.sortedBiddingAdn
                ?.firstOrNull { it.codeId != codeId && it.ecpm > 0 }
            // 上报 win，传入该 ADN 的价格
            ThreadUtils.executeInBackground {
                // Example: with sorted entries for self at 20, another at 0 and another at 8.9,
                // the 8.9 entry is picked and 8 is reported, since toLong truncates; with no other
                // positive ecpm, 0 is sent. Exceptions are swallowed on the background thread.
                try { rewardAd?.win(secondEcpm?.ecpm?.toLong() ?: 0L) }
                catch (_: Exception) { /* ignore */ }
            }
        } else {
            logD("竞价失败，原因 = $reason")
            ThreadUtils.executeInBackground {
                try { rewardAd?.loss(getLossReason(reason)) }
                catch (_: Exception) { /* ignore */ }
            }
        }
    }

    // ─── showAd ──────────────────────────────────────────────────────────────

    override fun showAd(activity: Activity?) {
        ThreadUtils.postToMain {
            if (ownPrice > 0.0 && !biddingResultNotified.get()) {
                // This runs before the readiness check, so a win at ownPrice with reason -1 is
                // reported even if the show is then refused.
                receiveBidResult(true, ownPrice, -1, null)
            }
            // The passed activity is preferred, with the load context as fallback.
            val act = activity ?: (context as? Activity)
            // When not ready, the method only logs and returns; no error callback is made.
            if (!loaded || act == null) {
                logE("showAd 未就绪，loaded = $loaded，activity = $act")
                return@postToMain
            }
            logD("showAd")
            rewardAd?.showAd(act, object : RewardVideoAd.RewardVideoInteractionListener {
                override fun onAdClick()     { logD("onAdClick")     ; callRewardVideoAdClick()  }
                override fun onAdDismissed() { logD("onAdDismissed") ; callRewardVideoAdClosed() }
                override fun onAdFailed(msg: String?)  { logE("onAdFailed，msg = $msg"); callRewardVideoError()  }
                override fun onAdPresent()   { logD("onAdPresent")   ; callRewardVideoAdShow()   }
                // onPicAdEnd and onVideoComplete both map to the complete callback.
                override fun onPicAdEnd()    { logD("onPicAdEnd")    ; callRewardVideoComplete() }
                override fun onReward() {
                    logD("onReward")
                    // 直接视为奖励验证通过
                    callRewardVideoRewardVerify(object : MediationRewardItem {
                        override fun getAmount(): Float                = 0f
                        override fun getRewardName(): String?         = null
                        override fun rewardVerify(): Boolean          = true
                        override fun getCustomData(): Map<String, Any>? = null
                    })
                }
                override fun onVideoComplete() { logD("onVideoComplete"); callRewardVideoComplete() }
                override fun onVideoStart()    { /* no-op */ }
                override fun onVideoSkip()     { /* no-op */ }
                override fun onVideoPause()    { /* no-op */ }
            })
        }
    }

    // ─── onDestroy ───────────────────────────────────────────────────────────

    override fun onDestroy() {
        super.onDestroy()
        loaded         = false
        // The reference is copied and the field nulled before posting, so the posted release acts
        // on this instance only.
        val ad         = rewardAd
        rewardAd       = null
        ThreadUtils.runOnMain {
            // Each release step has its own try, so a failing recycle still lets destroy run.
            try { ad?.recycle() } catch (_: Exception) { /* ignore */ }
            try { ad?.destroy() } catch (_: Exception) { /* ignore */ }
        }
    }

    /**
     * Returns null when the provider, media or list is missing or no entry is named "mimo".
     */
    override fun adn(): GroMoreADN? =
        adProvider?.media?.adnList?.firstOrNull { it.name == "mimo" }
}
