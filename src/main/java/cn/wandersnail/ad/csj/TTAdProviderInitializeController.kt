/*
 * Answers the ad SDK's device-data and permission queries by forwarding each one to the wrapped
 * AdController, so the app's own privacy choices decide what the SDK may read. Every override
 * reads the controller again on each call rather than caching, so later changes to its values show
 * up on the next query.
 */
package cn.wandersnail.ad.csj

import cn.wandersnail.ad.core.AdController
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig

/**
 * The controller is held for this object's lifetime and shared with the privacy config and
 * location objects built from it.
 */
internal class TTAdProviderInitializeController(private val controller: AdController) : TTCustomController() {
    override fun alist(): Boolean {
        return controller.canReadAppList()
    }

    override fun getDevImei(): String? {
        return controller.imei
    }

    override fun getDevOaid(): String? {
        return controller.oaid
    }

    override fun getMacAddress(): String? {
        return controller.macAddress
    }

    /**
     * A fresh MediationPrivacyConfig wrapping the same controller is built on every call.
     */
    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        return MediationPrivacyConfig(controller)
    }

    // Location is only offered when both coordinates are known
    override fun getTTLocation(): LocationProvider? {
        return if (controller.latitude != null && controller.longitude != null) {
            TTLocation(controller)
        } else {
            null
        }
    }

    override fun isCanUseAndroidId(): Boolean {
        return controller.canUseAndroidId()
    }

    override fun isCanUseLocation(): Boolean {
        return controller.canReadLocation()
    }

    override fun isCanUsePhoneState(): Boolean {
        return controller.canReadPhoneState()
    }

    /**
     * Wi-Fi state access is tied to the controller's MAC address permission.
     */
    override fun isCanUseWifiState(): Boolean {
        return controller.canReadMacAddress()
    }

    override fun isCanUseWriteExternal(): Boolean {
        return controller.canUseStorage()
    }
}
