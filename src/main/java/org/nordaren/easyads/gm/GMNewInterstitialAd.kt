/*
 * Loads a GroMore full-screen video ad and either keeps it for a later show() or shows it as soon
 * as it is cached, depending on option.loadOnly. doLoad picks a code entry that matches adType(),
 * builds an AdSlot from vertical() and muted(), and asks the SDK to load. Both the load callback
 * and the cached callback go through setAd, which keeps the first ad and wires its interaction
 * listener. Subclasses supply the type, the orientation, the mute flag and the loading mask.
 * During a show attempt, showHandled is shared by showAd, the interaction callbacks, a delayed
 * timeout runnable and destroy.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import kotlin.ReplaceWith

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.ThreadUtils
import org.nordaren.easyads.option.AdOption

internal abstract class GMNewInterstitialAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    private val option: AdOption<AdListener>
) : BaseGMAd(activity, provider, option.listener) {

    @Suppress("DEPRECATION")
    private companion object {
        /**
         * 显示兜底超时时间（毫秒）：展示回调丢失时自动关闭loading，防止一直转。
         */
        const val SHOW_TIMEOUT_MILLIS = 5000L
    }

    /**
     * Type key matched against each code entry's type in doLoad, and passed to saveDisplayTime on
     * show and to saveNoFillTime on a 20001 error.
     */
    abstract fun adType():String
    abstract fun muted():Boolean
    abstract fun vertical():Boolean
    /**
     * May be null, in which case every show and dismiss of the mask is skipped.
     */
    abstract fun loadingMask():LoadingMask?

    private var fullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * Set true by onAdShow, by a throwing show call and by destroy. The timeout runnable dismisses
     * the mask only while it is still false, and showAd resets it before each attempt.
     */
    private var showHandled = false

    private val showTimeoutRunnable = Runnable {
        if (!showHandled) {
            EasyAds.logger.e("${logPrefix()} 展示超时，关闭 loadingMask")
            loadingMask()?.dismiss()
        }
    }

    /**
     * Tells the listener once and then drops it, so later callbacks on this object reach no one.
     * loadFailed then makes showAd and isReady refuse. A null msg skips logging, as on the
     * no-activity path.
     */
    private fun onLoadFail(msg: String?) {
        msg?.let { EasyAds.logger.e("${logPrefix()} $it") }
        loadingMask()?.dismiss()
        listener?.onLoadFail(this)
        listener = null
        loadFailed = true
    }

    private fun setAd(type:String,ad:TTFullScreenVideoAd?){
        // Both onFullScreenVideoAdLoad and onFullScreenVideoCached call here, so this guard keeps
        // the first non-null ad and attaches the listener just once; a later ad is ignored.
        if (fullScreenVideoAd == null && ad != null) {
            fullScreenVideoAd = ad
            ad.setFullScreenVideoAdInteractionListener(object :TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                override fun onAdClose() {
                    EasyAds.logger.d("${logPrefix()} onAdClose")
                    listener?.onClose(this@GMNewInterstitialAd)
                }

                override fun onAdShow() {
                    EasyAds.logger.d("${logPrefix()} onAdShow")
                    showHandled = true
                    loadingMask()?.dismiss()
                    listener?.onShow(this@GMNewInterstitialAd)
                    provider.saveDisplayTime(type)
                    // Readiness ends once the ad is on screen, so isReady stays false until a new
                    // loadOnly cache.
                    adReady = false
                    ad.mediationManager?.let {
                        callAdShow(it)
                    }
                }

                override fun onAdVideoBarClick() {
                    EasyAds.logger.d("${logPrefix()} onAdVideoBarClick")
                    listener?.onClicked(this@GMNewInterstitialAd)
                }

                override fun onSkippedVideo() {
                    EasyAds.logger.d("${logPrefix()} onSkippedVideo")
                }

                override fun onVideoComplete() {
                    EasyAds.logger.d("${logPrefix()} onVideoComplete")
                }
            })
        }
    }

    private fun showAd(activity:ComponentActivity){
        // onLoadFail has already dismissed the mask and dropped the listener, so there is nothing
        // left to do.
        if (loadFailed) return
        if (activity.isFinishing || activity.isDestroyed) {
            EasyAds.logger.e("${logPrefix()} Activity不可用，无法展示全屏视频")
            loadingMask()?.dismiss()
            return
        }
        // Reset before arming the timeout so a flag left from an earlier show can't stop this
        // attempt's fallback. If the timeout fires after a successful show, it finds the flag true
        // and does nothing.
        showHandled = false
        ThreadUtils.postDelayed(showTimeoutRunnable, SHOW_TIMEOUT_MILLIS)
        // The show call is made on the main thread. If it throws, the flag is set so the pending
        // timeout won't act, and the mask is dismissed at once.
        ThreadUtils.runOnMain {
            try {
                fullScreenVideoAd?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "全屏视频")
            } catch (tr: Throwable) {
                EasyAds.logger.e("${logPrefix()} 展示全屏视频异常：${tr.message}")
                showHandled = true
                loadingMask()?.dismiss()
            }
        }
        // Cleared right away, before the posted block runs, so a second show() is refused and
        // isReady stays false. The ad itself is kept for destroy() to release.
        adReady = false
    }

    override fun destroy() {
        EasyAds.logger.d("${logPrefix()} destroy")
        // Marking the show as handled keeps a pending timeout from touching the mask after
        // teardown.
        showHandled = true
        adReady = false
        fullScreenVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd = null
        listener = null
    }

    override fun doLoad() {
        val activity = activity ?: kotlin.run {
            onLoadFail(null)
            return
        }
        // Takes the first match in list order. A null option.renderType is compared as 0, and a
        // blank option.codeId accepts any entry. For example, with renderType null, an entry with
        // renderType 0 matches and one with renderType 1 does not.
        val codeId = provider.media.codeList.firstOrNull {
            it.enabled
                    && it.type == adType()
                    && ((option.renderType ?: 0) == it.renderType)
                    && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
        }?.codeId
        if (codeId.isNullOrBlank()) {
            onLoadFail("没有可用广告位")
            return
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(if (vertical()) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(muted())
                    .setVolume(0.7F)
                    .setBidNotify(true)
                    .setExtraObject(
                        GMNewInterstitialAd::class.java.simpleName,
                        this
                    )
                    .build()
            )
            .build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        // With loadOnly the mask stays hidden because showing comes later through show().
        // Otherwise it covers the wait until the ad is cached and shown.
        if (!option.loadOnly) {
            loadingMask()?.show()
        }
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                onLoadFail("onError，code = $code，msg = $msg")
                // 无填充
                if (code == 20001) {
                    provider.saveNoFillTime(adType())
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                EasyAds.logger.d("${logPrefix()} onFullScreenVideoAdLoad")
                setAd(adType(), ad)
                listener?.onLoad(this@GMNewInterstitialAd)
            }

            @Deprecated("Deprecated", ReplaceWith("onFullScreenVideoCached(TTFullScreenVideoAd)"))
            override fun onFullScreenVideoCached() {

            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                EasyAds.logger.d("${logPrefix()} onFullScreenVideoCached")
                setAd(adType(), ad)
                // Only the loadOnly path marks the ad ready. The other path shows straight away,
                // and showAd clears readiness either way.
                if (option.loadOnly) {
                    adReady = true
                    listener?.onRenderSuccess(this@GMNewInterstitialAd)
                } else {
                    listener?.onRenderSuccess(this@GMNewInterstitialAd)
                    showAd(activity)
                }
            }
        })
    }

    /**
     * True only between a loadOnly cache and the next show attempt or destroy, and never after a
     * failed load.
     */
    override fun isReady(): Boolean {
        return adReady && fullScreenVideoAd != null && !loadFailed
    }

    /**
     * Does nothing when the ad is not ready or when no activity is held.
     */
    override fun show() {
        if (isReady()) {
            activity?.let { showAd(it) }
        }
    }

}
