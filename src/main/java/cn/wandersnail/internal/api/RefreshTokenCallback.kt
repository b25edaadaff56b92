/*
 * Applies a token refresh to the cached login: a non-blank new token, together with its expiry, is
 * written into the cached LoginVO and re-cached, then the optional wrapped callback receives the
 * reply unchanged.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.TokenInfo

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * 刷新token回调
 *
 */
internal class RefreshTokenCallback(
    private val api: API,
    private val callback: RespDataCallback<TokenInfo>?
) : RespDataCallback<TokenInfo> {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String, data: TokenInfo?) {
        if (data?.token?.isNotBlank() == true) {
            val loginVO = api.cache.get(LoginVO::class.java)
            // With no cached login the new token is not stored anywhere, though the caller still
            // receives it.
            if (loginVO != null) {
                loginVO.token = data.token
                loginVO.expires = data.expires
                api.cache.cache(loginVO)
            }
        }
        callback?.onResponse(success, code, msg, data)
    }
}
