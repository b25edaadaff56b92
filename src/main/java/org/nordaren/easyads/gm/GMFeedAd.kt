/*
 * Loads one express (template) feed ad through the GroMore SDK and places its view into the given
 * container, either as soon as it renders or later through show(). doLoad picks an ad code from
 * the provider's list, builds the slot and requests a single ad. In the load callback the ad is
 * stored in feedAd, gets its dislike and render listeners, is reported through onLoad and is then
 * rendered. A successful render either marks the ad ready (loadOnly) or calls showAd at once.
 * feedAd, adReady, loadFailed and listener are shared state with the base class that every
 * callback reads or clears.
 */
package org.nordaren.easyads.gm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.ComponentActivity

import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.R
import org.nordaren.easyads.option.FeedAdOption

internal class GMFeedAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    provider: GroMoreAdProvider,
    private val option: FeedAdOption
) : BaseGMAd(activity, provider, option.listener) {
    /**
     * Holds the loaded express ad; it is set only after the express check passes and is cleared by
     * destroy.
     */
    private var feedAd: TTFeedAd? = null

    /**
     * Reports the failure once and then drops the listener, so later callbacks from this load
     * reach no one; loadFailed makes showAd and isReady refuse afterwards.
     */
    private fun onLoadFail(msg: String?) {
        msg?.let { EasyAds.logger.e("${logPrefix()} $it") }
        listener?.onLoadFail(this)
        listener = null
        loadFailed = true
    }

    /**
     * The ad view may sit inside the indicator layout rather than directly in container, so it is
     * detached from its own parent before the container is cleared.
     */
    private fun removeFeedView() {
        feedAd?.adView?.let { UiUtils.removeFromContainer(it) }
        container.removeAllViews()
    }

    /**
     * A view can have only one parent, so the ad view is detached before it is added again;
     * adReady is cleared even when there is no view, so a later show() does nothing.
     */
    internal fun showAd() {
        if (loadFailed) return
        val view = feedAd?.adView
        if (view != null) {
            UiUtils.removeFromContainer(view)
            container.removeAllViews()
            val activity = this.activity
            // With indicator text, wrap the ad between a top and a bottom label
            if (option.adIndicatorContent.isNotBlank() && activity != null) {
                val indicatorView = activity.layoutInflater.inflate(
                    R.layout.easyads_feedad_container, container, false)
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                container.addView(indicatorView, lp)
                // The !! calls throw if the inflated layout lacks any of these ids.
                val adContainer = indicatorView.findViewById<ViewGroup>(R.id.container)!!
                val topText = indicatorView.findViewById<TextView>(R.id.top)!!
                val bottomText = indicatorView.findViewById<TextView>(R.id.bottom)!!
                topText.text =
                    "↓↓↓↓↓↓↓↓  ${option.adIndicatorContent}  ↓↓↓↓↓↓↓↓"
                bottomText.text =
                    "↑↑↑↑↑↑↑↑  ${option.adIndicatorContent}  ↑↑↑↑↑↑↑↑"
                adContainer.addView(view)
            } else {
                container.addView(view)
            }
        }
        adReady = false
    }

    /**
     * The view is removed before the SDK ad is destroyed, and nulling feedAd makes isReady return
     * false from then on.
     */
    override fun destroy() {
        EasyAds.logger.d("${logPrefix()} destroy")
        removeFeedView()
        feedAd?.destroy()
        feedAd = null
        listener = null
        adReady = false
    }

    /**
     * Fails at once when the activity is no longer available, since the SDK needs it to create the
     * ad loader and the dislike dialog.
     */
    override fun doLoad() {
        val activity = activity ?: run {
            onLoadFail(null)
            return
        }
        // First enabled feed code with the requested render type and, if one is given, the requested code id
        val codeId = provider.media.codeList.firstOrNull { code ->
            code.enabled && code.type == "feed" && (option.renderType ?: 0) == code.renderType &&
                    if (option.codeId.isNullOrBlank()) true else code.codeId == option.codeId
        }?.codeId
        // Example: with renderType null only codes whose renderType is 0 match, and a blank
        // option.codeId accepts any of them; if the first match has a blank codeId, loading fails
        // even when later entries would fit.
        if (codeId.isNullOrBlank()) {
            onLoadFail("没有可用广告位")
            return
        }
        // Registers this instance as an extra object under the class's simple name and turns bid
        // notification on.
        val slotBuilder = MediationAdSlot.Builder()
            .setBidNotify(true)
            .setWxAppId(provider.config.wxAppId)
            .setExtraObject(GMFeedAd::class.java.simpleName, this)
        // Example: width 0 gives an accepted size of -1 by -2, and width 300 gives 300 by -2; the
        // height argument is always -2 and exactly one ad is requested.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(if (option.width > 0) option.width else -1, -2)
            .setAdCount(1)
            .setMediationAdSlot(slotBuilder.build()).build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // On dislike the view is removed and readiness cleared before the listener hears onDislike
        // and then onClose, in that order.
        val dislikeInteractionCallback = object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                EasyAds.logger.d("${logPrefix()} onSelected, position = $position, value = $value")
                removeFeedView()
                adReady = false
                listener?.onDislike(this@GMFeedAd, value)
                listener?.onClose(this@GMFeedAd)
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        }
        ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(errorCode: Int, msg: String?) {
                onLoadFail("onError: $errorCode, $msg")
                // After failing, error code 20001 also records a no-fill time for the feed type
                // with the provider.
                if (errorCode == 20001) {
                    provider.saveNoFillTime("feed")
                }
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                if (ads.isNullOrEmpty()) {
                    onLoadFail("广告数据为空")
                    return
                }
                // Only the first ad is used, matching the ad count of one set on the slot.
                val ad = ads[0]
                val mediationManager = ad.mediationManager
                // Ads without a mediation manager or not in express form are destroyed before
                // failing, so they are not leaked.
                if (mediationManager == null || !mediationManager.isExpress) {
                    ad.destroy()
                    onLoadFail("非模板信息流广告，当前库不支持自渲染")
                    return
                }
                // Stored before rendering so that the render callbacks and showAd can reach its
                // view.
                feedAd = ad
                ad.setDislikeCallback(activity, dislikeInteractionCallback)
                ad.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onAdClick() {
                        EasyAds.logger.d("${logPrefix()} onAdClick")
                        listener?.onClicked(this@GMFeedAd)
                    }

                    override fun onAdShow() {
                        EasyAds.logger.d("${logPrefix()} onAdShow")
                        adReady = false
                        listener?.onShow(this@GMFeedAd)
                        provider.saveDisplayTime("feed")
                        callAdShow(mediationManager)
                    }

                    // Only detaches the view; loadFailed stays false and adReady is never set, so
                    // isReady stays false for this ad.
                    override fun onRenderFail(
                        view: View?,
                        msg: String?,
                        errorCode: Int
                    ) {
                        EasyAds.logger.e("${logPrefix()} onRenderFail: $errorCode, $msg")
                        feedAd?.adView?.let { UiUtils.removeFromContainer(it) }
                        listener?.onRenderFail(this@GMFeedAd)
                    }

                    override fun onRenderSuccess(
                        view: View?,
                        width: Float,
                        height: Float,
                        localFile: Boolean
                    ) {
                        EasyAds.logger.d("${logPrefix()} onRenderSuccess: width = $width, height = $height")
                        // With loadOnly the rendered ad is kept and marked ready for a later
                        // show(); otherwise it is shown right away.
                        if (option.loadOnly) {
                            listener?.onRenderSuccess(this@GMFeedAd)
                            adReady = true
                            return
                        }
                        listener?.onRenderSuccess(this@GMFeedAd)
                        showAd()
                    }
                })
                // onLoad is reported before render() is called, so the listener hears about the
                // load before any render result.
                listener?.onLoad(this@GMFeedAd)
                ad.render()
            }
        })
    }

    override fun isReady(): Boolean {
        return adReady && feedAd != null && !loadFailed
    }

    /**
     * Forwards onClose only for the current ad view; if no ad is loaded, a null view also matches.
     */
    fun onClose(view: View?) {
        if (view == feedAd?.adView) {
            listener?.onClose(this)
        }
    }

    /**
     * Displays only a rendered, non-failed ad that is still marked ready.
     */
    override fun show() {
        if (isReady()) {
            showAd()
        }
    }
}
