/*
 * Wraps a prepared FrameLayout as an express native ad whose render runs the supplied callback and
 * then reports render success.
 */
package org.nordaren.easyads.gm.custom.mimo

import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

class MiMoFeedExpressAd(
    private val adContainer: FrameLayout,
    private val onRender: () -> Unit
) : MediationCustomNativeAd() {
    init {
        setExpressAd(true)
    }

    override fun getExpressView(): View {
        return adContainer
    }

    override fun render() {
        onRender()
        callRenderSuccess(-1.0f, -2.0f)
    }
}
