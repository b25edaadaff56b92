/*
 * Gives the OPPO SDK's custom controller the latitude and longitude of a GeoInfo, reading the
 * values on every call.
 */
package org.nordaren.easyads.gm

import com.heytap.msp.mobad.api.MobCustomController

import org.nordaren.easyads.bean.GeoInfo

internal class OppoLocationProvider(private val location: GeoInfo) :
    MobCustomController.LocationProvider {

    override fun getLatitude(): Double = location.latitude

    override fun getLongitude(): Double = location.longitude
}
