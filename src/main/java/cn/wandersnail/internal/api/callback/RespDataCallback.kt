/*
 * Reports a request's outcome as success flag, code, message and nullable typed data.
 */
package cn.wandersnail.internal.api.callback

/**
 * 带数据的请求结果回调
 *
 * @param T 返回的数据
 */
interface RespDataCallback<T : Any> : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
