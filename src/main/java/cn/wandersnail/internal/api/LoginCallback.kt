/*
 * Post-processes a login reply: when data arrives it tags the login type, caches the LoginVO,
 * signals the login-state change and logs it, then requests user details before the caller is
 * answered.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO

import okhttp3.ResponseBody

import retrofit2.Response

internal class LoginCallback(private val loginType: String, private val api: API, private val callback: RespDataCallback<LoginVO>) : RespDataCallback<LoginVO> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginVO?) {
        if (data != null) {
            data.loginType = loginType
            api.cache.cache(data)
            api.apiCallback?.onLoginStateChange(true)
            api.logD("登录成功。 data = ${api.gson.toJson(data)}")
            //获取用户详细信息
            api.getUserInfo(true, LoginUserInfoCallback(callback, data))
        } else {
            // Null data skips caching and the user-info request, so the caller gets the reply
            // exactly as received.
            callback.onResponse(success, code, msg, data)
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }
}
