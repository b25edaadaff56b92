package org.nordaren.easyads.gm.custom.vivo

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView

/**
 * 包装 vivo [VivoNativeExpressView] 的 Feed 渲染视图。
 *
 * 将已渲染好的 expressView 作为 express 广告暴露给 GroMore，
 * 并在 render() 里立即回调 renderSuccess。
 */
class VivoFeedExpressAd(private val expressView: VivoNativeExpressView) :
    MediationCustomNativeAd() {

    init {
        // Set at construction so GroMore treats this as an express ad.
        setExpressAd(true)
    }

    override fun getExpressView(): View = expressView

    override fun render() {
        // The view is already rendered, so success is reported at once.
        callRenderSuccess(-1f, -2f)
    }
}
