package cn.torberio.mqttdebugging.helper

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdBean
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd

/**
 * Requests the older screens' ads through the ad library. onAd gets the created ad (null when
 * none was created) right away, so the caller can destroy it later; the outcome arrives through
 * the listener. excludePlatform names the platform of the last shown ad.
 */
object MqttAdHelper {
    val adProvider = AdProvider()

    /**
     * 显示横幅广告
     */
    fun showBannerAd(
        activity: Activity, container: ViewGroup, ignoreLimit: Boolean, timeoutMillis: Int,
        onAd: (AdBean<BannerAd>) -> Unit, listener: AdStateListener, excludePlatform: String?
    ) {
        onAd(AdBean(adProvider.showBannerAd(activity, container, ignoreLimit, timeoutMillis, listener, excludePlatform)))
    }

    /**
     * 显示信息流广告
     */
    fun showNativeAd(
        activity: Activity, width: Int, ignoreLimit: Boolean, count: Int, timeoutMillis: Int,
        onAd: (AdBean<NativeAd>) -> Unit, listener: NativeAd.Listener, excludePlatform: String?
    ) {
        onAd(AdBean(adProvider.showNativeAd(activity, width, ignoreLimit, count, timeoutMillis, listener, excludePlatform)))
    }

    /**
     * 显示插屏广告
     */
    fun showInterstitialAd(
        activity: Activity, ignoreLimit: Boolean, vertical: Boolean, muted: Boolean, timeoutMillis: Int,
        onAd: (AdBean<InstlAd>) -> Unit, listener: AdStateListener, excludePlatform: String? = null
    ) {
        onAd(AdBean(adProvider.showInterstitialAd(activity, ignoreLimit, vertical, muted, timeoutMillis, listener, excludePlatform)))
    }
}
