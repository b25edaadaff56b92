/*
 * Validates and submits feedback text, exposing a loading flag and a one-shot success event for
 * the screen to observe. submit checks the length and raises loading. The response callback lowers
 * loading again, then either clears the text and fires the event or shows the server's message.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

class FeedbackViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * 提交反馈内容
     */
    val content = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val submitSuccess = MutableLiveData<Event<Unit>>()

    /**
     * 提交反馈
     */
    fun submit() {
        // Null content counts as length 0. For example, 9 characters is rejected, 10 and 500 pass,
        // and 501 is rejected.
        val len = content.value?.length ?: 0
        if (len < 10 || len > 500) {
            ToastUtils.showShort("字数需在10到500之间")
            return
        }
        loading.value = true
        // content is non-null here, because a null value gave length 0 and returned above.
        Api.instance().submitFeedback(content.value!!, object : RespCallback() {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Lowered before branching, so the loading indicator also ends on failure.
                loading.value = false
                if (success) {
                    content.value = ""
                    ToastUtils.showShort("提交成功")
                    // A fresh Event is set for each success, so an observer that consumes events
                    // reacts once per successful submit.
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
