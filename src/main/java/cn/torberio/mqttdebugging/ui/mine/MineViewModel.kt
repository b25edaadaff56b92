package cn.torberio.mqttdebugging.ui.mine

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

import org.greenrobot.eventbus.EventBus

class MineViewModel(application: Application): BaseAndroidViewModel(application) {
    val nickname = MutableLiveData<String>()
    val vipState = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /**
     * 账号注销
     */
    fun cancelAccount() {
        // loading is cleared in the callback whatever the result.
        loading.value = true
        Api.instance().cancelAccount(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // Only a successful cancellation clears cached login and user info and posts the
                // login-required event; on failure the session is kept.
                val text = if (success) {
                    //清除登录信息
                    Api.cache().clean(LoginVO::class.java)
                    Api.cache().clean(UserDetailInfo::class.java)
                    // Same event string MainViewModel posts when the token check fails.
                    EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
                    "账号注销成功"
                } else {
                    "注销失败"
                }
                ToastUtils.showShort(text)
            }
        })
    }

    /**
     * 退出登录
     */
    fun logout() {
        loading.value = true
        Api.instance().logout(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Local login data is cleared and the event posted whatever the server replies, so
                // the user is logged out locally even if the request fails.
                loading.value = false
                //清除登录信息
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
