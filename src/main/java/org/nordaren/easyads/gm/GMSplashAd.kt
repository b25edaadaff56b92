/*
 * Loads a GroMore splash ad through the CSJ SDK and puts its view into the given container. doLoad
 * picks an ad code, builds the slot, creates the listeners, registers the lifecycle observer and
 * starts the load. When rendering succeeds, the ad is shown at once, or it is only marked ready
 * when loadOnly is set so that show() can display it later. Closing the ad, a render failure or a
 * failed show all end in onFinish. onFinish calls finishCallback once and clears the listener.
 * onStop, onResume and onDestroy drive the canJump flag and the teardown.
 */
package org.nordaren.easyads.gm

import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.option.SplashAdOption

@Suppress("unused")
class GMSplashAd internal constructor(
    activity: ComponentActivity,
    private val container: ViewGroup,
    provider: GroMoreAdProvider,
    private val option: SplashAdOption
) : BaseGMAd(activity, provider, option.listener) {
    /**
     * Set only through setAd, so the first non-null ad delivered is the one kept and shown.
     */
    private var splashAd: CSJSplashAd? = null
    private var csjSplashAdListener: TTAdNative.CSJSplashAdListener? = null
    private var splashAdListener: CSJSplashAd.SplashAdListener? = null
    /**
     * Null until the first onResume, false after onStop and true after each onResume.
     */
    private var canJump: Boolean? = null
    /**
     * Invoked at most once: both onFinish and onLoadFail clear it right after calling it.
     */
    private var finishCallback: ((success: Boolean) -> Unit)? = option.onFinish

    private fun initListeners() {
        csjSplashAdListener = object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError?) {
                EasyAds.logger.e("${logPrefix()} onError: ${error?.code}, ${error?.msg}")
                onLoadFail()
                // 20001: no ad filled
                if (error?.code == 20001) {
                    provider.saveNoFillTime("splash")
                }
            }

            // setAd also runs on render success, so whichever callback brings the ad first
            // attaches splashAdListener.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                EasyAds.logger.d("${logPrefix()} onSplashLoadSuccess")
                setAd(ad)
                listener?.onLoad(this@GMSplashAd)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                EasyAds.logger.e("${logPrefix()} onSplashRenderFail，code = ${error?.code}, msg = ${error?.msg}")
                listener?.onRenderFail(this@GMSplashAd)
                onFinish(false)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                EasyAds.logger.d("${logPrefix()} onSplashRenderSuccess：${ad?.interactionType}")
                setAd(ad)
                // In loadOnly mode the rendered ad is kept with adReady set, and a later show()
                // displays it through showAd.
                if (option.loadOnly) {
                    adReady = true
                    listener?.onRenderSuccess(this@GMSplashAd)
                } else {
                    listener?.onRenderSuccess(this@GMSplashAd)
                    showAd()
                }
            }

        }
        splashAdListener = object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(ad: CSJSplashAd?) {
                EasyAds.logger.d("${logPrefix()} onSplashAdClick")
                listener?.onClicked(this@GMSplashAd)
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                when (closeType) {
                    3 -> EasyAds.logger.d("${logPrefix()} onSplashAdClose，点击跳转")
                    2 -> EasyAds.logger.d("${logPrefix()} onSplashAdClose，倒计时结束")
                    1 -> EasyAds.logger.d("${logPrefix()} onSplashAdClose，点击跳过")
                    else -> EasyAds.logger.d("${logPrefix()} onSplashAdClose，closeType = $closeType")
                }
                listener?.onClose(this@GMSplashAd)
                onFinish(true)
            }

            override fun onSplashAdShow(ad: CSJSplashAd?) {
                EasyAds.logger.d("${logPrefix()} onAdShow")
                listener?.onShow(this@GMSplashAd)
                // Clearing adReady makes isReady false, so show() cannot display the same ad a
                // second time.
                adReady = false
                ad?.mediationManager?.let {
                    callAdShow(it)
                }
                provider.saveDisplayTime("splash")
            }

        }
    }

    private fun next() {
        // Only reached from onResume when canJump is already true, so in practice this branch is
        // skipped and the splash finishes successfully.
        if (canJump === false) {
            canJump = true
            return
        }
        onFinish(true)
    }

    private fun onFinish(success: Boolean) {
        unregisterLifecycleObserver()
        // A failed finish also marks loadFailed, which keeps isReady and showAd from using this ad
        // afterwards.
        if (!success) {
            loadFailed = true
        }
        finishCallback?.invoke(success)
        finishCallback = null
        listener = null
    }

    private fun onLoadFail() {
        // The listener hears onLoadFail before it is cleared, and finishCallback then receives
        // false.
        unregisterLifecycleObserver()
        listener?.onLoadFail(this)
        listener = null
        finishCallback?.invoke(false)
        finishCallback = null
        loadFailed = true
    }

    private fun setAd(ad: CSJSplashAd?) {
        if (splashAd == null) {
            splashAd = ad
            splashAd?.setSplashAdListener(splashAdListener)
        }
    }

    private fun showAd() {
        // The splash view is used only while the activity is neither finishing nor destroyed and
        // no failure has been recorded; otherwise the show ends as a failure.
        val view = if (activity?.isFinishing == false && activity?.isDestroyed == false && !loadFailed) {
            splashAd?.splashView
        } else {
            null
        }
        if (view != null) {
            // Detaches the view from any earlier parent first, because Android's addView throws
            // when the child already has a parent.
            UiUtils.removeFromContainer(view)
            container.removeAllViews()
            container.addView(view)
        } else {
            EasyAds.logger.e("${logPrefix()} showAd 时无法展示广告（activity 不可用、已失败或 splashView = null）")
            onFinish(false)
        }
        adReady = false
    }

    override fun doLoad() {
        val activity = activity
        if (activity == null) {
            onLoadFail()
            return
        }
        // Picks the first enabled splash code whose renderType matches option.renderType, with
        // null treated as 0. If option.codeId is given, the code id must also equal it. For
        // example, a null renderType and a blank codeId select the first enabled splash entry with
        // renderType 0.
        val code = provider.media.codeList.find {
            it.enabled && it.type == "splash" && option.renderType ?: 0 == it.renderType && (option.codeId.isNullOrBlank() || it.codeId == option.codeId)
        }
        if (code == null || code.codeId.isEmpty()) {
            onLoadFail()
            EasyAds.logger.e("${logPrefix()} 没有可用广告位")
            return
        }
        val screenWidth = UiUtils.getDisplayScreenWidth()
        // Width is always the screen width, and height is option.height when positive, else the
        // screen height. The express size passes the same values converted to dp.
        val height = if (option.height > 0) {
            option.height
        } else {
            UiUtils.getDisplayScreenHeight()
        }
        val adSlot = AdSlot.Builder().apply {
            setCodeId(code.codeId)
            setImageAcceptedSize(screenWidth, height)
            setExpressViewAcceptedSize(
                UiUtils.px2dpF(screenWidth.toFloat()),
                UiUtils.px2dpF(height.toFloat())
            )
        }.let {
            val mediationAdSlot = MediationAdSlot.Builder().apply {
                setSplashShakeButton(provider.config.shakable())
                setBidNotify(true)
                // Passes this instance into the mediation slot as an extra object, keyed by the
                // class's simple name.
                setExtraObject(GMSplashAd::class.java.simpleName, this@GMSplashAd)
                setWxAppId(provider.config.wxAppId)
                // A fallback request is added only when the bottom code's ADN name maps to a
                // non-blank name; otherwise it is logged and ignored.
                if (code.bottomCode != null) {
                    val adnName = Util.toPangleAdnName(code.bottomCode!!.adnName)
                    if (adnName.isBlank()) {
                        EasyAds.logger.w("${logPrefix()} 兜底ADN名称无法识别，忽略兜底设置，adnName = ${code.bottomCode!!.adnName}")
                    } else {
                        val info = object : MediationSplashRequestInfo(
                            adnName,
                            code.bottomCode!!.codeId,
                            code.bottomCode!!.appId
                        ) {}
                        EasyAds.logger.d("${logPrefix()} 设置自定义兜底，adnName = $adnName，appId = ${code.bottomCode!!.appId}，codeId = ${code.bottomCode!!.codeId}")
                        setMediationSplashRequestInfo(info)
                    }
                }
            }
            it.setMediationAdSlot(mediationAdSlot.build())
            it.build()
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        // Listeners must exist before loadSplashAd receives csjSplashAdListener. Registering the
        // observer routes lifecycle events here while the ad is loading and showing.
        initListeners()
        registerLifecycleObserver()
        adNative.loadSplashAd(adSlot, csjSplashAdListener, 5000)
    }

    override fun isReady(): Boolean {
        // Requires a rendered ad that has not been shown yet and no recorded failure.
        return adReady && splashAd != null && !loadFailed
    }

    override fun show() {
        if (isReady()) {
            showAd()
        }
    }

    /**
     * Tears down without invoking finishCallback, so a pending finish is dropped rather than
     * reported.
     */
    override fun destroy() {
        EasyAds.logger.d("${logPrefix()} destroy")
        unregisterLifecycleObserver()
        container.removeAllViews()
        splashAd?.mediationManager?.destroy()
        splashAd = null
        adReady = false
        finishCallback = null
        listener = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // An onResume that follows an earlier onResume with no onStop between them finishes the
        // splash. Once the activity has stopped, the next onResume only sets canJump back to true.
        if (canJump === true) {
            next()
        }
        canJump = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        canJump = false
    }
}
