/*
 * Lets the Mimo SDK use location and the app list only as the provider's config allows. It
 * supplies the configured coordinates, or null when no location is set.
 */
package org.nordaren.easyads.gm

import com.miui.zeus.mimo.sdk.MimoCustomController
import com.miui.zeus.mimo.sdk.MimoLocation

internal class MimoController(private val provider: GroMoreAdProvider) : MimoCustomController() {

    override fun isCanUseLocation(): Boolean {
        return provider.config.canReadLocation()
    }

    override fun getMimoLocation(): MimoLocation? {
        return provider.config.location?.let {
            // Only latitude and longitude are copied, and no timestamp is passed on.
            MimoLocation().apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    override fun alist(): Boolean {
        return provider.config.canReadAppList()
    }
}
