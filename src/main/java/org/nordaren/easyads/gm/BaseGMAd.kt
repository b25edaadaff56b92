package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAd

/**
 * Base of the GroMore ads: load() starts a fresh request through doLoad().
 */
abstract class BaseGMAd internal constructor(
    activity: ComponentActivity,
    internal val provider: GroMoreAdProvider,
    listener: AdListener?
) : BaseAd(activity, listener) {
    /**
     * Set once the load failed or the ad was destroyed; such an ad is never shown.
     */
    var loadFailed = false

    protected abstract fun doLoad()

    fun load() {
        loadFailed = false
        adReady = false
        doLoad()
    }

    /**
     * Logs which network filled the shown ad and at what price.
     */
    protected fun callAdShow(manager: MediationBaseManager) {
        val info = manager.showEcpm ?: return
        EasyAds.logger.d("${logPrefix()} 展示ADN：${info.sdkName}，代码位：${info.slotId}，ecpm：${info.ecpm}")
    }
}
