/*
 * Loads the current user's feedback history when its lifecycle onCreate callback fires. It exposes
 * loading and list, which MqttMyFeedbackActivity observes.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

/**
 * @description 我的反馈
 */
class MqttMyFeedbackViewModel(application: Application) : BaseAndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val list = MutableLiveData<List<Feedback>>()

    /**
     * 获取我的反馈
     */
    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        API.inst().getMyFeedbacks(object : RespDataCallback<List<Feedback>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Feedback>?) {
                // loading is reset whatever the outcome.
                loading.value = false
                // When data is null, list is left unchanged, so no adapter is set and msg is not
                // shown. A failed request leaves the screen as it was.
                if (data != null) {
                    list.value = data
                }
            }
        })
    }
}
