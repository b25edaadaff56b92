/*
 * Loads the current user's feedback in its onCreate lifecycle callback and publishes the result
 * for the history screen. loading is raised before the request and lowered in the response
 * whatever the outcome.
 */
package cn.torberio.mqttdebugging.ui.feedback

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

class MyFeedbackViewModel(application: Application) : BaseAndroidViewModel(application) {
    val list = MutableLiveData<List<Feedback>>()
    val loading = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        Api.instance().getMyFeedbacks(object : RespDataCallback<List<Feedback>>() {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                feedbacks: List<Feedback>?
            ) {
                loading.value = false
                // Only a non-null result is published. Otherwise list keeps its previous value and
                // its observers are not notified.
                if (feedbacks != null) list.value = feedbacks
            }
        })
    }
}
