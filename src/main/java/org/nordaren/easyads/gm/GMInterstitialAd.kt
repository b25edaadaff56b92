/*
 * Configures the shared GMNewInterstitialAd flow for interstitials by taking the type key, mute
 * and orientation from InterstitialAdOption.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity

import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.option.InterstitialAdOption

internal class GMInterstitialAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: InterstitialAdOption
) : GMNewInterstitialAd(activity, provider, option) {

    /**
     * The type key depends on orientation: "interstitial_vertical" or "interstitial_landscape".
     */
    override fun adType(): String {
        if (option.vertical) {
            return "interstitial_vertical"
        }
        return "interstitial_landscape"
    }

    override fun muted(): Boolean {
        return option.muted
    }

    override fun vertical(): Boolean {
        return option.vertical
    }

    /**
     * Interstitials have no loading mask.
     */
    override fun loadingMask(): LoadingMask? {
        return null
    }
}
