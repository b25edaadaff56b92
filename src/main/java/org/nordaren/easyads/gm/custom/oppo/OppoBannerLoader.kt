/*
 * Loads an OPPO banner through the GroMore custom banner base class and passes load, show, click,
 * close and bidding results back to it. load builds a fresh BannerAd on the main thread after
 * discarding any previous one. bannerListener then either stores the view and price from onAdReady
 * or reports a failure. receiveBidResult acts only on its first call, guarded by
 * biddingResultNotified, and reports the win or loss to the stored OPPO instance. onDestroy clears
 * all state and destroys the ad on a background task.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.listener.IBannerAdListener
import kotlin.jvm.Volatile
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.base.AdnAdLoader
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnBannerLoader

class OppoBannerLoader : BaseAdnBannerLoader(), OppoAd {

    private var adView: View? = null

    /**
     * Price from the last onAdReady, reset to 0.0 on each load and on destroy; it is the fallback
     * win price when winnerEcpm is not positive.
     */
    @Volatile
    private var ecpm: Double = 0.0

    private var bannerAd: BannerAd? = null

    override fun getAdView(): View? = adView

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val activity = context as? Activity
        // Without an Activity the load fails with code 1002, and any earlier ad is left untouched.
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }

        // Old state is cleared before the new ad is built so a stale view or price is never
        // reported; destroy errors are swallowed so they cannot block the reload.
        val mainThreadTask = Runnable {
            adView = null
            ecpm = 0.0
            val adInstance = bannerAd
            bannerAd = null

            try { adInstance?.destroyAd() } catch (_: Throwable) {}

            // bannerAd is set before the listener and loadAd, so onAdReady reads this instance.
            val adView = BannerAd(activity, config.getADNNetworkSlotId()).also {
                bannerAd = it
            }
            adView.setAdListener(bannerListener)
            adView.loadAd()
        }
        ThreadUtils.runOnMain(mainThreadTask)
    }

    /** OPPO Banner Ad 监听器 */
    private val bannerListener = object : IBannerAdListener {
        override fun onAdFailed(msg: String?) {
            logE("onAdFailed(String)，msg = $msg")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(1001, msg ?: "加载失败")
        }

        override fun onAdFailed(code: Int, msg: String?) {
            logE("onAdFailed，code = $code，msg = $msg")
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(code, msg ?: "加载失败")
        }

        override fun onAdReady() {
            cancelLoadTimeoutRunnable()
            val ad = bannerAd
            val view = ad?.adView
            // The instance may already be cleared by onDestroy or a reload, which gives failure
            // code 1003.
            if (ad == null || view == null) {
                logE("onAdReady，adView = null")
                callSuperLoadFail(1003, "广告View为空")
                return
            }

            adView = view
            ecpm = getOppoEcpm(ad as IBidding)
            logD("onAdReady，ecpm = $ecpm")

            // Only client bidding hands the OPPO price to the base class.
            if (isClientBidding()) {
                callSuperLoadSuccess(ecpm)
            } else {
                callSuperLoadSuccess()
            }
        }

        override fun onAdShow() {
            logD("onAdShow")
            callBannerAdShow()
        }

        override fun onAdClick() {
            logD("onAdClick")
            callBannerAdClick()
        }

        override fun onAdClose() {
            logD("onAdClose")
            callBannerAdClosed()
        }
    }

    override fun receiveBidResult(
        winnerHasBidding: Boolean,
        winnerEcpm: Double,
        loserBiddingReason: Int,
        extraInfo: Map<String, Any?>?
    ) {
        // Later calls return at once, so at most one win or loss is reported per loader.
        if (!biddingResultNotified.compareAndSet(false, true)) return

        val adInstance = bannerAd
        if (winnerHasBidding) {
            logD("竞价获胜，价格 = $winnerEcpm")
            getCodeId()?.let { gmBannerAd?.setWinner(it, "oppo", winnerEcpm) }

            // 第二名价格：其他代码位中第一个 ecpm 大于 0 的出价
            val secondEcpm = gmBannerAd?.sortedBiddingAdn?.firstOrNull { it.codeId != getCodeId() && it.ecpm > 0 }?.ecpm ?: 0.0

            // A non-positive winnerEcpm falls back to this ad's price; winnerEcpm 0 with ecpm 12.5
            // sends 12.5.
            notifyOppoWin(adInstance as IBidding?, if (winnerEcpm > 0) winnerEcpm else ecpm , secondEcpm)
        } else {
            logD("竞价失败，原因 = $loserBiddingReason")
            // The loss waits for pollForWinner to supply gmBannerAd's winner; the price is a
            // positive winnerEcpm, else the winner's ecpm, else 0.0.
            AdnAdLoader.pollForWinner(30000, 200, { gmBannerAd?.winner }) { winner ->
                notifyOppoLoss(adInstance as IBidding?, loserBiddingReason, if (winnerEcpm > 0) winnerEcpm else winner?.ecpm ?: 0.0, winner?.adnName)
            }
        }
    }


    /**
     * Fields are cleared right away so later callbacks find no ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView = null
        ecpm = 0.0

        val adInstance = bannerAd
        bannerAd = null
        ThreadUtils.executeTask {
            try { adInstance?.destroyAd() } catch (_: Throwable) {}
        }
    }

    /** 获取当前加载器关联的 OPPO ADN 配置 */
    override fun adn(): GroMoreADN? = adProvider?.media?.adnList?.find { it.name == "oppo" }
}
