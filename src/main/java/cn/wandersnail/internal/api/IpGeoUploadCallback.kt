/*
 * Handles the reply to an IP-location upload: on success it stores true in MMKV under "ipgeoup"
 * plus the IP, and it always logs the server message.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.BaseRespCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback

import com.talberix.ipgeo.GeoInfo

class IpGeoUploadCallback(private val api: API, private val geoInfo: GeoInfo) : SimpleRespCallback, BaseRespCallback {
    override fun onResponse(success: Boolean, code: Int, msg: String) {
        if (success) {
            api.mmkv.encode("ipgeoup${geoInfo.ip}", true)
        }
        api.logD("上报IP定位结果：$msg")
    }
}
