/*
 * Wraps a simple callback so a successful logout removes the cached LoginVO before the wrapped
 * callback hears the result; raw responses pass straight through.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO

import okhttp3.ResponseBody

import retrofit2.Response

class LogoutCallback(private val callback: SimpleRespCallback) : SimpleRespCallback {
    override fun onResponse(success: Boolean, code: Int, msg: String) {
        if (success) {
            API.cache().clean(LoginVO::class.java)
        }
        callback.onResponse(success, code, msg)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }
}
