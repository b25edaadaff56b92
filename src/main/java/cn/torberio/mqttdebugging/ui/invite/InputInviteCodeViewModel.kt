/*
 * Holds the invite-code form state and submits the entered code. On a successful submit it marks
 * the cached login record as invited, refreshes user info and then fires submitSuccess so the
 * activity can close. loading is true only while the code submission is waiting for its response;
 * it is already false during the user-info refresh.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.util.Utils

class InputInviteCodeViewModel(application: Application) : BaseAndroidViewModel(application) {
    val loading = MutableLiveData(false)
    val code = MutableLiveData<String>()
    val submitSuccess = MutableLiveData<Event<Unit>>()

    /**
     * 提交邀请码
     */
    fun submitInviteCode() {
        // A null or empty code sends no request and only shows a prompt toast.
        if (!code.value.isNullOrEmpty()) {
            loading.value = true
            API.inst().setRegisterInviteCode(code.value!!, object : SimpleRespCallback {
                // Inside this callback, code is the Int response-code parameter and shadows the
                // code LiveData property.
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    loading.value = false
                    if (success) {
                        // If a cached login record exists, its regInvited flag is set and the
                        // record is cached again. With no cached login, this step is skipped.
                        val loginVO = Utils.getLoginVO()
                        if (loginVO != null) {
                            loginVO.regInvited = true
                            API.cache().cache(loginVO)
                        }
                        API.inst().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                            override fun onResponse(
                                success: Boolean,
                                code: Int,
                                msg: String,
                                data: UserDetailInfo?
                            ) {
                                // The refresh callback ignores its success flag and data, so the
                                // success toast and event follow whether or not getUserInfo
                                // succeeds.
                                ToastUtils.showShort("提交成功")
                                submitSuccess.value = Event(Unit)
                            }
                        })
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        } else {
            ToastUtils.showShort("请输入邀请码")
        }
    }
}
