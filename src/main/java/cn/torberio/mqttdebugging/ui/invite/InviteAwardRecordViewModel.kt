/*
 * Loads the invite award history on each onCreate call and exposes it as LiveData. records feeds
 * the list, totalDays holds the response's total days value, and loading is true while the request
 * is in flight.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

class InviteAwardRecordViewModel(application: Application) : BaseAndroidViewModel(application) {
    val loading = MutableLiveData(false)
    val records = MutableLiveData<List<RegisterInviteAwardRecordItem>>(listOf())
    val totalDays = MutableLiveData(0.0f)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        API.inst().getRegisterInviteAwardRecord(object : RespDataCallback<RegisterInviteAwardRecord> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: RegisterInviteAwardRecord?
            ) {
                loading.value = false
                // If the request fails or returns no data, records falls back to an empty list and
                // totalDays to 0.0. Observers still get an update, and the list clears.
                records.value = data?.records ?: listOf()
                totalDays.value = data?.totalDays ?: 0.0f
            }
        })
    }
}
