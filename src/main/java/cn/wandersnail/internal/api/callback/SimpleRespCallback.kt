/*
 * Reports a request's outcome with only a success flag, code and message, and no data.
 */
package cn.wandersnail.internal.api.callback

/**
 * 请求响应无数据的回调
 */
interface SimpleRespCallback : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}
