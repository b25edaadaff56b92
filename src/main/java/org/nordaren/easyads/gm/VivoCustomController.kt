/*
 * Supplies the vivo SDK's privacy answers. Phone state, MAC and IMSI access are refused. Location,
 * app list, personal recommendation and Android ID follow the provider's config, and the OAID
 * comes from the constructor.
 */
package org.nordaren.easyads.gm

import com.vivo.mobilead.model.VCustomController
import com.vivo.mobilead.model.VLocation

internal class VivoCustomController(
    private val provider: GroMoreAdProvider,
    private val oaid: String
) : VCustomController() {

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun isCanUseMac(): Boolean {
        return false
    }

    override fun isCanUseLocation(): Boolean {
        return provider.config.canReadLocation()
    }

    override fun getLocation(): VLocation? {
        return provider.config.location?.let {
            // Longitude is passed before latitude to this constructor.
            VLocation(it.longitude, it.latitude)
        }
    }

    override fun isCanUseImsi(): Boolean {
        return false
    }

    override fun isCanUseApplist(): Boolean {
        return provider.config.canReadAppList()
    }

    override fun isCanPersonalRecommend(): Boolean {
        return provider.config.isPersonalAdsEnabled
    }

    override fun getOaid(): String {
        return oaid
    }

    override fun isCanUseAndroidId(): Boolean {
        return provider.config.canUseAndroidId()
    }
}
