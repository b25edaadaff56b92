package org.nordaren.easyads.gm

import com.bytedance.sdk.openadsdk.LocationProvider

import org.nordaren.easyads.bean.GeoInfo

/**
 * Reports the latitude and longitude of the GeoInfo given at construction.
 */
internal class TtLocationProvider(private val location: GeoInfo) : LocationProvider {

    override fun getLatitude(): Double = location.latitude

    override fun getLongitude(): Double = location.longitude
}
