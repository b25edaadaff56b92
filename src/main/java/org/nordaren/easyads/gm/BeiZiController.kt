/*
 * Answers the BeiZi SDK's privacy questions from the provider's config. Location, Android ID and
 * app-list access follow config flags. Phone state and SDK-side OAID reading are turned off, and
 * the OAID given to the constructor is handed over instead.
 */
package org.nordaren.easyads.gm

import com.beizi.ad.model.BeiZiLocation
import com.beizi.fusion.BeiZiCustomController

internal class BeiZiController(
    private val provider: GroMoreAdProvider,
    private val oaid: String
) : BeiZiCustomController() {

    override fun isCanUseLocation(): Boolean {
        return provider.config.canReadLocation()
    }

    override fun getLocation(): BeiZiLocation? {
        // Returns null when no location is configured, even if isCanUseLocation reports true.
        val location = provider.config.location
        if (location != null) {
            val beiZiLocation = BeiZiLocation()
            beiZiLocation.latitude = location.latitude.toString()
            beiZiLocation.longitude = location.longitude.toString()
            // Multiplies the stored seconds timestamp by 1000 to get milliseconds, so 1700 seconds
            // becomes 1700000.
            beiZiLocation.time = location.secondsTimestamp * 1000
            beiZiLocation.type = "gps"
            return beiZiLocation
        }
        return null
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun getDevOaid(): String {
        return oaid
    }

    override fun isCanUseOaid(): Boolean {
        return false
    }

    override fun isCanUseAndroidId(): Boolean {
        return provider.config.canUseAndroidId()
    }

    override fun getAndroidId(): String? {
        return provider.config.androidId
    }

    override fun isCanUseAppList(): Boolean {
        return provider.config.canReadAppList()
    }
}
