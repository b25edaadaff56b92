/*
 * Parses a reply's JSON string into an OfflineUseLicense with the API's Gson instance; the
 * callback is handed to the RespDataConverter base.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.RespDataConverter
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense

class ExtendOfflineUseLicenseConverter(callback: RespDataCallback<OfflineUseLicense>, private val api: API) : RespDataConverter<OfflineUseLicense>(callback) {
    override fun convert(json: String): OfflineUseLicense = api.gson.fromJson(json, OfflineUseLicense::class.java)
}
