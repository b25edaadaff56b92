/*
 * Holds the invite page's state as LiveData and fills it from a single invite-info query. The
 * query starts when onCreate is called with the lifecycle owner, and loading stays true until the
 * callback returns. A response with data fills the bonus days, records, needed invitee count and
 * invite code. A response without data only posts an error event. InviteRecordActivity reads
 * inviteRecords through the provider of the activity that holds this view model.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

import okhttp3.ResponseBody

import retrofit2.Response

import kotlin.math.ceil

class InviteFriendViewModel(application: Application) : BaseAndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()

    val noShareUrl = MutableLiveData<Boolean>()

    val code = MutableLiveData<String?>()

    val inviterBonusVipDays = MutableLiveData<Float>()

    val inviteeBonusVipDays = MutableLiveData<Float>()

    val inviterSignInBonusVipDays = MutableLiveData<Float>()

    val errorEvent = MutableLiveData<Event<Unit>?>()

    val inviteRecords = MutableLiveData<List<RegisterInviteRecord>?>()

    val needInviteeNum = MutableLiveData<Int?>()

    /**
     * Defaults before any query: not loading, and no share URL until the activity finds one in the
     * config.
     */
    init {
        loading.value = false
        noShareUrl.value = true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        API.inst().queryRegisterInviteInfo(object : RespDataCallback<RegisterInviteInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RegisterInviteInfo?) {
                loading.value = false
                if (data != null) {
                    // Missing bonus values show as 0. needInviteeNum is computed from the raw
                    // nullable value instead, where a bonus of exactly 0 gives an infinite
                    // quotient that toInt turns into Int.MAX_VALUE.
                    inviterSignInBonusVipDays.value = data.inviterSignInBonusVipDays ?: 0f
                    inviteeBonusVipDays.value = data.inviteeBonusVipDays ?: 0f
                    inviterBonusVipDays.value = data.inviterBonusVipDays ?: 0f
                    // Invitees needed for one sign-in bonus day, rounded up: 0.25 gives 4, 0.3
                    // gives 4. A missing bonus gives null.
                    needInviteeNum.value = data.inviterSignInBonusVipDays?.let { ceil(1 / it).toInt() }
                    inviteRecords.value = data.records
                    // Qualified because the callback's code parameter, the Int response code,
                    // shadows the code property.
                    this@InviteFriendViewModel.code.value = data.code
                } else {
                    // A new Event is set on each failure, so observers get a fresh value even when
                    // failures repeat.
                    errorEvent.value = Event(Unit)
                }
            }

            override fun onOriginResponse(resp: Response<ResponseBody>) {
                super.onOriginResponse(resp)
            }
        })
    }
}
