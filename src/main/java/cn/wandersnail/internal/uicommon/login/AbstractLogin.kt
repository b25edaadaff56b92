/*
 * Base of a third-party sign-in: login keeps the caller's LoginCallback, and the SDK's answers are
 * handed to it on the main thread, whichever thread the SDK answered on.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import cn.wandersnail.internal.api.entity.req.TencentLoginReq

abstract class AbstractLogin(val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: LoginCallback? = null

    open fun login(activity: Activity, callback: LoginCallback) {
        this.callback = callback
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * 登录方式，如"QQ"
     */
    abstract fun loginType(): String

    private fun post(action: (LoginCallback) -> Unit) {
        handler.post { callback?.let(action) }
    }

    protected fun onError(code: Int, msg: String?) = post { it.onError(code, msg) }

    protected fun onCancel() = post { it.onCancel() }

    protected fun onAppNotInstall(appName: String) = post { it.onAppNotInstall(appName) }

    protected fun onQQSuccess(data: TencentLoginReq) = post { it.onQQSuccess(data) }
}
