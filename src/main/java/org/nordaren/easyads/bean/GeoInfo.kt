package org.nordaren.easyads.bean

/**
 * A position fix handed to the ad networks; secondsTimestamp is in seconds.
 */
class GeoInfo(val latitude: Double, val longitude: Double, val secondsTimestamp: Long)
