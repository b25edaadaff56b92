/*
 * Answers the TT SDK's privacy questions straight from an EasyAdsConfig rather than through a
 * provider. Location, storage, app list, Wi-Fi state and Android ID follow config checks, and
 * phone state is refused. OAID, Android ID and MAC address are passed through as they are, and may
 * be null.
 */
package org.nordaren.easyads.gm

import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig

import org.nordaren.easyads.EasyAdsConfig

internal class TtCustomController(private val config: EasyAdsConfig) : TTCustomController() {

    override fun isCanUseLocation(): Boolean {
        return config.canReadLocation()
    }

    override fun getTTLocation(): LocationProvider? {
        return config.location?.let {
            // A TtLocationProvider is built only when a location exists; otherwise null is
            // returned.
            TtLocationProvider(it)
        }
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun isCanUseWriteExternal(): Boolean {
        return config.canUseStorage()
    }

    override fun getDevOaid(): String? {
        return config.oaid
    }

    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        // A new MediationPrivacyConfigImpl is created on each call, and all of them share this
        // same config.
        return MediationPrivacyConfigImpl(config)
    }

    override fun alist(): Boolean {
        return config.canReadAppList()
    }

    override fun isCanUseWifiState(): Boolean {
        // Wi-Fi state access is tied to the MAC-address permission check.
        return config.canReadMacAddress()
    }

    override fun isCanUseAndroidId(): Boolean {
        return config.canUseAndroidId()
    }

    override fun getAndroidId(): String? {
        return config.androidId
    }

    override fun getMacAddress(): String? {
        return config.macAddress
    }
}
