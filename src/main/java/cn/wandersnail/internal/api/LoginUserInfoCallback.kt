/*
 * Finishes the login chain: whatever the user-info request returns, it answers the login caller
 * with the LoginVO it was built with, passing along that request's success, code and message.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.BaseRespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

internal class LoginUserInfoCallback(
    private val callback: RespDataCallback<LoginVO>,
    private val loginVO: LoginVO
) : BaseRespCallback, RespDataCallback<UserDetailInfo> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
        callback.onResponse(success, code, msg, loginVO)
    }
}
