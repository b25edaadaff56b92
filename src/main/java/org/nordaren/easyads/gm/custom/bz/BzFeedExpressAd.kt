/*
 * Wraps an already built ad view as a GroMore express native ad whose render reports success at
 * once, so mediation shows the view unchanged.
 */
package org.nordaren.easyads.gm.custom.bz

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

class BzFeedExpressAd(private val adView: View) : MediationCustomNativeAd() {
    init {
        setExpressAd(true)
    }

    override fun getExpressView(): View {
        return adView
    }

    override fun render() {
        // -1/-2 对应 MATCH_PARENT/WRAP_CONTENT
        callRenderSuccess(-1f, -2f)
    }
}
