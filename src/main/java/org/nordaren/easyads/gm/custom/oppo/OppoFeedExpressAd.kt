/*
 * Wraps an OPPO template native view and its rendered View as a GroMore express native ad. The
 * same object is exposed as an IBidding for price reporting.
 */
package org.nordaren.easyads.gm.custom.oppo

import android.view.View
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.heytap.msp.mobad.api.ad.IBidding
import com.heytap.msp.mobad.api.params.INativeTempletAdView

class OppoFeedExpressAd(
    private val nativeView: INativeTempletAdView,
    private val adView: View
) : MediationCustomNativeAd() {

    init {
        setExpressAd(true)
    }

    fun destroyNativeView() {
        try {
            // Errors from the SDK are swallowed so cleanup never throws.
            nativeView.destroy()
        } catch (_: Throwable) {
        }
    }

    fun getBidding(): IBidding {
        // The cast requires the template view to implement IBidding.
        return nativeView as IBidding
    }

    fun getNativeView(): INativeTempletAdView {
        return nativeView
    }

    override fun getExpressView(): View {
        return adView
    }

    override fun render() {
        nativeView.render()
    }

}
