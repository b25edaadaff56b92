/*
 * Loads one banner express ad through TTAdSdk, places its view in the given container and reports
 * lifecycle events to the listener. doLoad filters the provider's configured codes, picks one by
 * aspect ratio through selectCode and parseAspectRatio, sizes the slot and requests the ad. On
 * success it stores the ad and either marks it ready for a later show() or shows it at once. The
 * two callback objects share bannerView, adReady and showReported with destroy and showAd.
 * loadFailed, set by destroy and onLoadFail, makes a late load result and showAd do nothing.
 */
package org.nordaren.easyads.gm

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.UiUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.bean.GroMoreCode
import org.nordaren.easyads.option.BannerAdOption
import kotlin.math.abs

internal class GMBannerAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    provider: GroMoreAdProvider,
    private val option: BannerAdOption
) : BaseGMAd(activity, provider, option.listener) {
    /**
     * Reset in doLoad; it lets onShow, the saved display time and callAdShow happen once per load
     * even when onAdShow fires repeatedly.
     */
    private var showReported = false
    private var bannerView: View? = null
    private var bannerAd: TTNativeExpressAd? = null
    private val interactionListener = object : TTNativeExpressAd.AdInteractionListener {
        override fun onAdDismiss() {
            EasyAds.logger.d("${logPrefix()} onAdDismiss")
            removeBannerView()
            adReady = false
            listener?.onClose(this@GMBannerAd)
        }

        override fun onAdClicked(view: View?, type: Int) {
            EasyAds.logger.d("${logPrefix()} onAdClicked，type = $type")
            listener?.onClicked(this@GMBannerAd)
        }

        override fun onAdShow(view: View?, type: Int) {
            EasyAds.logger.d("${logPrefix()} onAdShow，type = $type")
            // Cleared on every show callback, duplicates included, so isReady stays false until
            // the next load.
            adReady = false
            if (showReported) {
                EasyAds.logger.d("${logPrefix()} 轮播曝光，已统计过展示")
                return
            }
            showReported = true
            listener?.onShow(this@GMBannerAd)
            provider.saveDisplayTime("banner")
            bannerAd?.mediationManager?.run { this@GMBannerAd.callAdShow(this) }
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            EasyAds.logger.e("${logPrefix()} onRenderFail，code = $code，msg = $msg")
            listener?.onRenderFail(this@GMBannerAd)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            EasyAds.logger.d("${logPrefix()} onRenderSuccess，width = $width，height = $height")
        }
    }
    private val dislikeCallback = object : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}

        // A dislike removes the view and then reports onDislike followed by onClose.
        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            EasyAds.logger.d("${logPrefix()} onSelected，position = $position，value = $value")
            removeBannerView()
            adReady = false
            listener?.onDislike(this@GMBannerAd, value)
            listener?.onClose(this@GMBannerAd)
        }

        override fun onCancel() {}
    }

    override fun destroy() {
        EasyAds.logger.d("${logPrefix()} destroy")
        // Setting loadFailed here makes a load still in flight destroy its ad on arrival instead
        // of attaching it.
        loadFailed = true
        removeBannerView()
        bannerAd?.destroy()
        bannerAd = null
        adReady = false
        listener = null
    }

    override fun isReady(): Boolean {
        return adReady && bannerAd != null && !loadFailed
    }

    override fun doLoad() {
        showReported = false
        val ctx = activity
        if (ctx == null) {
            onLoadFail(null)
            return
        }
        // Keeps enabled banner codes whose renderType matches the option (null counts as 0) and,
        // when a codeId is given, only that exact code.
        val list = provider.media.codeList.filter {
            it.enabled && it.type == "banner" && it.renderType == (option.renderType
                ?: 0) && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
        }
        val selected = selectCode(list)
        if (selected == null || selected.codeId.isBlank()) {
            onLoadFail("没有可用广告位")
            return
        }
        // Width is in pixels; a non-positive option width falls back to the screen width.
        val width = if (option.width > 0) option.width else UiUtils.getDisplayScreenWidth()
        // 计算宽高
        val requestedRatio = parseAspectRatio(option.aspectRatio)
        val codeRatio = parseAspectRatio(selected.aspectRatio)
        // The chosen code's own ratio wins over the requested one, then 6.4. Example: width 1080
        // with ratio "640:100" gives 6.4, so height is 1080 / 6.4 = 168.75, truncated to 168.
        val ratio = codeRatio ?: requestedRatio ?: DEFAULT_ASPECT_RATIO
        val height = (width / ratio).toInt()
        EasyAds.logger.d(
            "${logPrefix()} 选择Banner代码位：${selected.codeId}，期望比例：${
                option.aspectRatio.ifBlank { "未指定" }
            }，代码位比例：${selected.aspectRatio.ifBlank { "未配置" }}，使用比例：$ratio"
        )
        // The image size is in pixels, while the express view size is converted to dp. The extra
        // object passes this instance to the mediation slot.
        val slot = AdSlot.Builder().setCodeId(selected.codeId).setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(UiUtils.px2dpF(width.toFloat()), UiUtils.px2dpF(height.toFloat()))
            .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).setExtraObject(GMBannerAd::class.java.simpleName, this@GMBannerAd).build())
            .build()
        TTAdSdk.getAdManager().createAdNative(ctx).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                onLoadFail("onError，code = $code，msg = $message")
                if (code == 20001 /*无填充*/) {
                    provider.saveNoFillTime("banner")
                }
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads.isNullOrEmpty()) {
                    onLoadFail("广告数据为空")
                    return
                }
                // Only the first ad is used; if destroy or a failure came first, it is destroyed
                // rather than kept.
                if (loadFailed) {
                    ads[0].destroy()
                    return
                }
                val ad = ads[0]
                bannerAd = ad
                ad.setDislikeCallback(ctx, dislikeCallback)
                ad.setExpressInteractionListener(interactionListener)
                listener?.onLoad(this@GMBannerAd)
                // With loadOnly the ad waits for show(); otherwise it is shown at once and adReady
                // stays false.
                if (option.loadOnly) {
                    adReady = true
                    listener?.onRenderSuccess(this@GMBannerAd)
                } else {
                    listener?.onRenderSuccess(this@GMBannerAd)
                    showAd()
                }
            }
        })
    }

    override fun show() {
        if (isReady()) {
            showAd()
        }
    }

    /**
     * A null interval becomes 0.
     */
    fun getLoopIntervalMillis() = option.loopInterval ?: 0

    private fun showAd() {
        if (loadFailed) {
            return
        }
        val ad = bannerAd
        if (ad == null) {
            return
        }
        // The view is detached from any earlier parent before the container is cleared. adReady is
        // then set to false, so a second show() does nothing until the ad is reloaded.
        ad.expressAdView?.let {
            bannerView = it
            UiUtils.removeFromContainer(it)
            container.removeAllViews()
            container.addView(it)
            adReady = false
            return
        }
        EasyAds.logger.e("${logPrefix()} expressAdView = null")
        listener?.onRenderFail(this)
    }

    private fun removeBannerView() {
        bannerView?.let {
            UiUtils.removeFromContainer(it)
            container.removeAllViews()
        }
        bannerView = null
    }

    /**
     * Without a parsable target ratio, or when no code has a parsable ratio, the first code wins.
     * Otherwise an exact match is used, else the nearest: a target of 6.4 with codes 6.0 and 8.0
     * picks 6.0.
     */
    private fun selectCode(list: List<GroMoreCode>): GroMoreCode? {
        val targetRatio = parseAspectRatio(option.aspectRatio)
        if (targetRatio == null) {
            return list.firstOrNull()
        }
        val withRatios = list.mapNotNull { code ->
            parseAspectRatio(code.aspectRatio)?.let { ratio -> code to ratio }
        }
        if (withRatios.isEmpty()) {
            return list.firstOrNull()
        }
        withRatios.firstOrNull { abs(it.second - targetRatio) < RATIO_EPSILON }?.let { return it.first }
        val nearest  = withRatios.minByOrNull { abs(it.second - targetRatio) }
        EasyAds.logger.w("${logPrefix()} 没有比例一致的代码位，使用最接近的：${nearest?.first?.aspectRatio}")
        return nearest?.first
    }

    /**
     * "16:9" gives about 1.778 and "6.4" gives 6.4. "0:5", "1:2:3", "NaN" and infinite results
     * give null. Text that is not a number throws and is caught as null.
     */
    private fun parseAspectRatio(ratio: String?): Float? {
        if (ratio.isNullOrBlank()) {
            return null
        }
        return try {
            val parts = ratio.split(":")
            when (parts.size) {
                1 -> {
                    val r = parts[0].trim().toFloat()
                    if (r > 0 && abs(r) <= Float.MAX_VALUE) r else null
                }

                2 -> {
                    val w = parts[0].trim().toFloat()
                    val h = parts[1].trim().toFloat()
                    if (w <= 0 || h <= 0) return null
                    val r = w / h
                    if (abs(r) <= Float.MAX_VALUE) r else null
                }

                else -> null
            }
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Failure drops the listener and sets loadFailed, so later callbacks from this load reach no
     * one and isReady stays false.
     */
    private fun onLoadFail(msg: String?) {
        msg?.run { EasyAds.logger.e("${logPrefix()} $this") }
        listener?.onLoadFail(this)
        listener = null
        loadFailed = true
    }

    companion object {
        /**
         * The fallback width-to-height ratio, used when neither the code nor the option gives one.
         */
        private const val DEFAULT_ASPECT_RATIO = 6.4f
        /**
         * The tolerance under which two ratios count as equal in selectCode.
         */
        private const val RATIO_EPSILON = 0.0001f
    }
}
