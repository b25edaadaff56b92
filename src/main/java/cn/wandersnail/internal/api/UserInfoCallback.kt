/*
 * Caches any non-null UserDetailInfo returned by the user-info request, then forwards the reply
 * and raw response to the optional wrapped callback.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.BaseRespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * 用户信息返回
 *
 */
internal class UserInfoCallback(
    private val api: API,
    private val callback: RespDataCallback<UserDetailInfo>? = null
) : BaseRespCallback, RespDataCallback<UserDetailInfo> {
    override fun onOriginResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
        // Caching happens before forwarding, so the cached details are already updated when the
        // caller is notified.
        if (data != null) {
            api.cache.cache(data)
        }
        callback?.onResponse(success, code, msg, data)
    }
}
