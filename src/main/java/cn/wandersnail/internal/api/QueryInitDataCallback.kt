/*
 * Handles the app's init-data reply. For non-null data it runs a market version check outside
 * debug builds, caches the AppUniversal, and uses its IP-location block to fill any IP and
 * location fields on API that are still empty. Location entries built by the server are also
 * cached once per IP. The wrapped callback, which may be absent, gets the reply afterward whether
 * or not data arrived.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.internal.api.callback.BaseRespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal

import okhttp3.ResponseBody

import retrofit2.Response

internal class QueryInitDataCallback(
    private val api: API,
    private val callback: RespDataCallback<AppUniversal>? = null
) : BaseRespCallback, RespDataCallback<AppUniversal> {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
        if (data != null) {
            //检查版本号
            if (api.application != null && !SystemUtils.isRunInDebug(api.application!!)) {
                // The version check sees the data before it is cached.
                api.marketVersionChecker.check(data, false)
            }
            //缓存数据
            api.cache.cache(data)
            data.ipGeoInfo?.run {
                // Location data is used only when both ip and province are non-empty; a missing
                // city becomes an empty string below.
                if (ip?.isNotEmpty() == true && province?.isNotEmpty() == true) {
                    val ip = ip!!
                    //没有ip和ip定位信息的，用这个填充
                    if (api.ipAddress.isEmpty()) {
                        api.ipAddress = ip
                    }
                    if (api.ipGeoProvince.isEmpty()) {
                        api.ipGeoProvince = province!!
                    }
                    if (api.ipGeoCity.isEmpty()) {
                        api.ipGeoCity = city ?: ""
                    }
                    if (api.ipGeoAddress.isEmpty()) {
                        // Parts join with no separator: province "P", city "C", district "D" give
                        // "PCD". A missing city or district adds nothing.
                        api.ipGeoAddress = "${province}${city ?: ""}${district ?: ""}"
                    }
                    // Only entries whose source is "server_db" and whose IP is not yet cached are
                    // stored, so repeated replies do not replace an existing entry.
                    if (src == "server_db" && api.getIpGeoFromCache(ip) == null) {
                        //这个是服务端查询封装的定位数据，缓存起来
                        val ipGeoCache = API.IpGeoCache()
                        ipGeoCache.ip = ip
                        ipGeoCache.province = province!!
                        ipGeoCache.city = city ?: ""
                        ipGeoCache.address = "${province}${city ?: ""}${district ?: ""}"
                        api.cacheIpGeo(ipGeoCache)
                    }
                }
            }
        }
        // Runs even for null data, so the caller always learns the outcome.
        callback?.onResponse(success, code, msg, data)
    }
}
