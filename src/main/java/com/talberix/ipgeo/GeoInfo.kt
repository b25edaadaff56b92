/*
 * Mutable location record for one IP text: the IP is fixed, while province, city, district and ISP
 * start empty and are set later.
 */
package com.talberix.ipgeo

/**
 * IP地址信息
 * @param ip IP的文本形式
 */
open class GeoInfo(
    val ip: String
) {
    /**
     * 省份
     */
    var province = ""

    /**
     * 城市
     */
    var city = ""

    /**
     * 区县
     */
    var district = ""

    /**
     * 运营商
     */
    var isp = ""

    override fun toString(): String {
        return "GeoInfo(ip='$ip', province='$province', city='$city', district='$district', isp='$isp')"
    }
}
