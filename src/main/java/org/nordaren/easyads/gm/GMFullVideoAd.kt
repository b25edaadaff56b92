/*
 * Configures the shared GMNewInterstitialAd flow for full-screen video by taking the type key,
 * loading mask, mute and orientation from FullVideoAdOption.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity

import org.nordaren.easyads.LoadingMask
import org.nordaren.easyads.option.FullVideoAdOption

internal class GMFullVideoAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: FullVideoAdOption
) : GMNewInterstitialAd(activity, provider, option) {

    /**
     * The type key depends on orientation: "full_video_vertical" or "full_video_landscape".
     */
    override fun adType(): String {
        if (option.vertical) {
            return "full_video_vertical"
        }
        return "full_video_landscape"
    }

    override fun loadingMask(): LoadingMask? {
        return option.loadingMask
    }

    override fun muted(): Boolean {
        return option.muted
    }

    override fun vertical(): Boolean {
        return option.vertical
    }
}
