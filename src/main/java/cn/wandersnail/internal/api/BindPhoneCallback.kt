/*
 * Wraps a bound-account callback: on a successful, non-empty result it stores the list into the
 * cached LoginVO and re-caches it, then always forwards the reply unchanged to the wrapped
 * callback.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.BoundAccount
import cn.wandersnail.internal.api.entity.resp.LoginVO

import retrofit2.Response

import okhttp3.ResponseBody

class BindPhoneCallback(
    private val api: API,
    private val callback: RespDataCallback<List<BoundAccount>>
) : RespDataCallback<List<BoundAccount>> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: List<BoundAccount>?) {
        if (success && data?.isEmpty() == false) {
            //缓存。。
            val vo = api.cache.get(LoginVO::class.java)
            // If no LoginVO is cached, nothing is stored, but the caller still receives the list.
            if (vo != null) {
                vo.boundAccounts = data
                api.cache.cache(vo)
            }
        }
        callback.onResponse(success, code, msg, data)
    }

    /**
     * Raw responses pass straight through to the wrapped callback.
     */
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }
}
