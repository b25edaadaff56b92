/*
 * Holds account actions for the "mine" screen. cancelAccount and logout each set loading to true,
 * call the remote API, and reset loading in the callback. They then clear the cached LoginVO and
 * UserDetailInfo and post the login-required EventBus event. nickname and vipState are exposed but
 * never assigned in this class.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

import org.greenrobot.eventbus.EventBus

class MqttMineViewModel(application: Application): BaseAndroidViewModel(application) {
    private val nickname = MutableLiveData<String>()
    private val vipState = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()

    /**
     * These getters return the MutableLiveData itself, so callers can observe it and also write to
     * it.
     */
    fun getNickname() = nickname

    fun getVipState() = vipState

    fun getLoading() = loading

    /**
     * 账号注销
     */
    fun cancelAccount() {
        // Raised before the request and lowered only in the callback, so it stays true for the
        // whole network call.
        loading.value = true
        API.inst().cancelAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // Local login data is cleared and the event posted only when the server confirms
                // the cancellation; on failure the session stays and only a toast appears.
                val text = if (success) {
                    //清除登录信息
                    API.cache().clean(LoginVO::class.java)
                    API.cache().clean(UserDetailInfo::class.java)
                    // Same event string MqttMainViewModel posts when the token check fails.
                    EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED")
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
        API.inst().logout(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Unlike cancelAccount, the cache is cleared and the event posted whatever success
                // is, so a failed server logout still signs the user out locally.
                loading.value = false
                //清除登录信息
                API.cache().clean(LoginVO::class.java)
                API.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
