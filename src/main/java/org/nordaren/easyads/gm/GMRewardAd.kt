/*
 * Loads a GroMore reward video and either holds it for show() or plays it as soon as it is cached,
 * depending on option.loadOnly. doLoad turns option.vertical into a reward_vertical or
 * reward_landscape type, picks a code entry that matches it, and requests the ad. Both the load
 * callback and the cached callback pass through setAd, which keeps the first ad and installs the
 * interaction listener. During playback, rewardValid and videoPlayError record the outcome. When
 * the ad closes or a show fails, onAdClosed reads them and tells the listener whether the reward
 * arrived, the video failed or the user skipped, then sends onClose.
 */
package org.nordaren.easyads.gm

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import kotlin.ReplaceWith

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.option.RewardAdOption

internal class GMRewardAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: RewardAdOption
) : BaseGMAd(activity, provider, option.listener) {

    private var rewardAd: TTRewardVideoAd? = null

    /**
     * Holds the last value reported by onRewardArrived or the older onRewardVerify. In onAdClosed
     * it takes priority over videoPlayError.
     */
    private var rewardValid = false

    /**
     * Reset at the start of each doLoad, and set by onVideoError and by failed show attempts.
     */
    private var videoPlayError = false

    /**
     * Reports at most once per listener, because the listener is cleared at the end; a second
     * close after onShowFail reports nothing. For example, rewardValid false and videoPlayError
     * true give onVideoError and then onClose. A listener that isn't a RewardAdListener gets only
     * onClose.
     */
    private fun onAdClosed() {
        if (listener != null) {
            if (listener is RewardAdListener) {
                val rewardAdListener = listener as RewardAdListener
                when {
                    rewardValid -> {
                        rewardAdListener.onRewardArrived(this)
                    }

                    videoPlayError -> {
                        rewardAdListener.onVideoError(this)
                    }

                    else -> {
                        rewardAdListener.onSkip(this)
                    }
                }
            }
            listener?.onClose(this)
            listener = null
        }
    }

    /**
     * Dismisses the mask, sends one onLoadFail and drops the listener. loadFailed then blocks
     * showAd and isReady. A null msg skips logging.
     */
    private fun onLoadFail(msg: String?) {
        msg?.let { EasyAds.logger.e("${logPrefix()} $it") }
        option.loadingMask?.dismiss()
        listener?.onLoadFail(this)
        listener = null
        loadFailed = true
    }

    /** A show that can't happen drops the mask and ends as a video error and a close. */
    private fun onShowFail() {
        option.loadingMask?.dismiss()
        videoPlayError = true
        onAdClosed()
    }

    private fun setAd(type:String,ad:TTRewardVideoAd?){
        // Called from both the load callback and the cached callback, so only the first non-null
        // ad is kept and wired; a later ad is ignored.
        if (rewardAd == null && ad != null) {
            rewardAd = ad
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdClose() {
                    EasyAds.logger.d("${logPrefix()} onAdClose")
                    onAdClosed()
                }

                override fun onAdShow() {
                    EasyAds.logger.d("${logPrefix()} onAdShow")
                    option.loadingMask?.dismiss()
                    // Readiness ends once the ad is on screen, so a second show() is refused.
                    adReady = false
                    listener?.onShow(this@GMRewardAd)
                    provider.saveDisplayTime(type)
                    ad.mediationManager?.let {
                        callAdShow(it)
                    }
                }

                override fun onAdVideoBarClick() {
                    EasyAds.logger.d("${logPrefix()} onAdVideoBarClick")
                    listener?.onClicked(this@GMRewardAd)
                }

                override fun onRewardArrived(
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    EasyAds.logger.d("${logPrefix()} onRewardArrived，isRewardValid = $isRewardValid")
                    // Overwritten by each report, so the last report before close decides the
                    // outcome.
                    rewardValid = isRewardValid
                }

                @Deprecated("Deprecated in Java", ReplaceWith("onRewardArrived(isRewardValid,rewardType,extraInfo)"))
                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                    EasyAds.logger.d("${logPrefix()} onRewardVerify，rewardVerify = $rewardVerify")
                    rewardValid = rewardVerify
                }

                override fun onSkippedVideo() {
                    EasyAds.logger.d("${logPrefix()} onSkippedVideo")
                }

                override fun onVideoComplete() {
                    EasyAds.logger.d("${logPrefix()} onVideoComplete")
                }

                override fun onVideoError() {
                    EasyAds.logger.e("${logPrefix()} onVideoError")
                    // Only records the error. The outcome is reported later, when onAdClose calls
                    // onAdClosed.
                    option.loadingMask?.dismiss()
                    videoPlayError = true
                }
            })
        }
    }

    private fun showAd(activity:ComponentActivity){
        // After a failed load the listener is already gone, so returning quietly loses no
        // callback.
        if (loadFailed) return
        // An unusable activity ends the ad at once as a video error and a close, without waiting
        // for SDK callbacks.
        if (activity.isFinishing || activity.isDestroyed) {
            EasyAds.logger.e("${logPrefix()} Activity不可用，无法展示激励视频")
            onShowFail()
            return
        }
        // A throwing show call is logged and reported as a video error and a close; adReady is
        // still cleared, so isReady turns false either way.
        try {
            rewardAd?.showRewardVideoAd(activity)
        } catch (tr: Throwable) {
            EasyAds.logger.e("${logPrefix()} 展示激励视频异常：${tr.message}")
            onShowFail()
        }
        adReady = false
    }

    override fun destroy() {
        EasyAds.logger.d("${logPrefix()} destroy")
        adReady = false
        // Releases the ad through its mediation manager. Because the listener is dropped, any
        // later SDK callback reports nothing.
        rewardAd?.mediationManager?.destroy()
        rewardAd = null
        listener = null
    }

    override fun doLoad() {
        // Cleared so that an error from an earlier play doesn't turn a later close into
        // onVideoError.
        videoPlayError = false
        val activity = activity ?: kotlin.run {
            onLoadFail(null)
            return
        }
        val adType = if(option.vertical){
            "reward_vertical"
        }else{
            "reward_landscape"
        }
        // Takes the first match in list order. A null option.renderType is compared as 0, and a
        // blank option.codeId accepts any entry's codeId.
        val codeId = provider.media.codeList.firstOrNull {
            it.enabled
                    && it.type == adType
                    && ((option.renderType ?: 0) == it.renderType)
                    && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
        }?.codeId
        if (codeId.isNullOrBlank()) {
            onLoadFail("没有可用广告位")
            return
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val builder = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(if (option.vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(option.muted)
                    .setVolume(0.7F)
                    .setBidNotify(true)
                    .setExtraObject(GMRewardAd::class.java.simpleName, this)
                    .build()
            )
        // The mask is shown only when the video will play right after caching; a loadOnly load
        // runs without it.
        if (!option.loadOnly) {
            option.loadingMask?.show()
        }
        adNative.loadRewardVideoAd(builder.build(), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                onLoadFail("onError，code = $code，msg = $msg")
                // 无填充
                if (code == 20001) {
                    provider.saveNoFillTime(adType)
                }
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                EasyAds.logger.d("${logPrefix()} onRewardVideoAdLoad")
                setAd(adType, ad)
                listener?.onLoad(this@GMRewardAd)
            }

            @Deprecated("Deprecated", ReplaceWith("onRewardVideoCached(TTRewardVideoAd)"))
            override fun onRewardVideoCached() {

            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                EasyAds.logger.d("${logPrefix()} onRewardVideoCached")
                setAd(adType, ad)
                // With loadOnly the ad is marked ready and waits for show(). Otherwise the video
                // plays at once on the activity captured when the load began.
                if (option.loadOnly) {
                    adReady = true
                    listener?.onRenderSuccess(this@GMRewardAd)
                } else {
                    listener?.onRenderSuccess(this@GMRewardAd)
                    showAd(activity)
                }
            }

        })
    }

    /**
     * adReady is set only in the loadOnly cached path and is cleared by onAdShow, showAd and
     * destroy, so this holds only between those points.
     */
    override fun isReady(): Boolean {
        return adReady && rewardAd != null && !loadFailed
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
