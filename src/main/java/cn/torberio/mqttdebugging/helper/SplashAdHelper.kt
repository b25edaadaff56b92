package cn.torberio.mqttdebugging.helper

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdBean
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.SplashAd

/**
 * Shows the older screens' splash ad into container. onFinish runs once, when the ad is
 * dismissed or failed to load, so the caller can leave the splash screen.
 */
object SplashAdHelper {

    fun showSplashAd(
        activity: Activity, container: ViewGroup, height: Int, ignoreLimit: Boolean, timeoutMillis: Int,
        onAd: (AdBean<SplashAd>) -> Unit, onFinish: () -> Unit
    ) {
        var finish: (() -> Unit)? = onFinish
        val listener = object : AdStateListener {
            override fun onShow() {}

            override fun onClicked() {}

            override fun onDismiss() {
                finish?.invoke()
                finish = null
            }

            override fun onLoadFail() {
                finish?.invoke()
                finish = null
            }
        }
        onAd(AdBean(MqttAdHelper.adProvider.showSplashAd(activity, container, height, ignoreLimit, timeoutMillis, listener)))
    }
}
