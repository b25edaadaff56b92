/*
 * Adapts a vivo unified banner to a GroMore custom banner loader. load rebuilds the ad on the main
 * thread from the slot id, an optional WeChat app id, the mute flag and the carousel interval,
 * then calls loadAd. onAdReady stores the returned view for getAdView and reports success. Under
 * client bidding it reports a price of 0.0, and receiveBidResult only records and logs the
 * outcome. onDestroy clears the references and destroys the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.vivo

import android.app.Activity
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError

import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.gm.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnBannerLoader

class VivoBannerLoader : BaseAdnBannerLoader() {

    private var bannerAd: UnifiedVivoBannerAd? = null
    /**
     * Set only by onAdReady and cleared by each load and onDestroy, so getAdView returns null
     * until a banner is ready.
     */
    private var adView: View? = null

    override fun getAdView(): View? = adView

    private val bannerListener = object : UnifiedVivoBannerAdListener {
        override fun onAdReady(adView: View?) {
            cancelLoadTimeoutRunnable()
            if (adView == null) {
                logE("onAdReady view = null")
                callSuperLoadFail(1003, "onAdReady view = null")
                return
            }
            logD("onAdReady")
            this@VivoBannerLoader.adView = adView
            // With no vivo price available, client bidding gets 0.0.
            if (isClientBidding()) {
                logE("vivo Banner 无客户端竞价接口，按0上报；应将 vivo Banner 配到瀑布流分组")
                callSuperLoadSuccess(0.0)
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

        override fun onAdFailed(e: VivoAdError?) {
            logE("onAdFailed，code = ${e?.code}，msg = ${e?.msg}")
            // A null error falls back to code 1001 and a fixed message.
            cancelLoadTimeoutRunnable()
            callSuperLoadFail(
                e?.code ?: 1001,
                e?.msg ?: "加载失败"
            )
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(1002, "context is not Activity")
            return
        }

        ThreadUtils.postToMain {
            // Drops the old view and destroys the old ad before building a new one. The field is
            // overwritten when the new ad is created.
            adView = null
            bannerAd?.destroy()

            val builder = AdParams.Builder(config.adnNetworkSlotId)
            adSlot.mediationAdSlot?.wxAppId?.let {
                builder.setWxAppid(it)
            }
            // Sound is muted by default when the slot gives no mute setting.
            builder.setVideoPlayMute(adSlot.mediationAdSlot?.isMuted ?: true)

            // 轮播刷新间隔（秒），>0 时限制在 15~120 秒内透传
            val refreshSeconds = (gmBannerAd?.loopIntervalMillis ?: 0) / 1000
            // Integer seconds, clamped to 15..120. For example, 5000 ms gives 5 and then 15, and
            // 200000 ms gives 120. A null interval or one under 1000 ms gives 0 and is not passed
            // on.
            if (refreshSeconds > 0) {
                builder.setRefreshIntervalSeconds(refreshSeconds.coerceIn(15, 120))
            }

            bannerAd = UnifiedVivoBannerAd(activity, builder.build(), bannerListener)
            bannerAd?.loadAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adView = null
        // The field is cleared right away, and exceptions from destroy on the main thread are
        // ignored.
        val adToDestroy = bannerAd
        bannerAd = null
        ThreadUtils.runOnMain {
            try {
                adToDestroy?.destroy()
            } catch (e: Exception) {
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        secondPrice: Double,
        lossReason: Int,
        extra: Map<String, Any>?
    ) {
        // Marks the result as handled once. Nothing is forwarded to vivo.
        if (!biddingResultNotified.compareAndSet(false, true)) return
        logD("vivo Banner 无客户端竞价接口，忽略 GroMore 竞价结果：win = $isWin，price = $secondPrice，reason = $lossReason")
    }

    /**
     * Returns the provider's adn entry named "vivo", or null if there is none.
     */
    override fun adn(): GroMoreADN? = adProvider?.media?.adnList?.find { it.name == "vivo" }
}
