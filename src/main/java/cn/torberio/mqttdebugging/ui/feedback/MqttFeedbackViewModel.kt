/*
 * Holds the feedback text, checks it and submits it. loading and submitSuccess are observed by
 * MqttFeedbackActivity to drive its progress dialog and its navigation.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

class MqttFeedbackViewModel(application: Application) : BaseAndroidViewModel(application) {
    val content = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val submitSuccess = MutableLiveData<Event<Unit>>()

    /**
     * 提交反馈
     */
    fun submit() {
        // A null value yields a null length, which is not in the range, so it fails the check. For
        // example, 9 characters are rejected, while 10 and 500 are accepted.
        if (content.value?.length in 10..500) {
            loading.value = true
            // The !! cannot fail here, because the range check above already proved the value
            // non-null.
            API.inst().submitFeedback(content.value!!, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // loading is cleared before checking the result, so the dialog closes on
                    // success and on failure alike.
                    loading.value = false
                    if (success) {
                        // Clearing the text empties the two-way bound input, so it cannot be sent
                        // again.
                        content.value = ""
                        ToastUtils.showShort("提交成功")
                        submitSuccess.value = Event(Unit)
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        } else {
            ToastUtils.showShort("字数需在10到500之间")
        }
    }
}
