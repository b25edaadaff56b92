package cn.torberio.mqttdebugging.ui.main

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.Message
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.LocalMessage
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.util.Utils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MqttMainViewModel(application: Application) : BaseAndroidViewModel(application) {
    private var paused = false
    val showLoginPrompt = MutableLiveData(false)
    val loginPromptText = MutableLiveData<String>("开通VIP去广告")
    private val dataSource = MqttDataSourceManager.getClientDataSource(getApplication())
    val clients = MutableLiveData<List<MqttClient>>()
    val noClient = MutableLiveData(true)
    val tipShown = MutableLiveData(MyApp.mmkv().decodeBool("clients_tip_shown"))
    private val mainScope = MainScope()
    val showScoreAwardVip = MutableLiveData<Boolean>(false)
    val messageDataSource = MqttDataSourceManager.getLocalMessageDataSource(application)
    val hasUnreadMsg = MutableLiveData(false)
    val hasBenefitPackage = MutableLiveData<Event<Unit>>()

    fun add(client: MqttClient) {
        mainScope.launch {
            dataSource.save(client)
        }
    }

    fun delete(client: MqttClient) {
        mainScope.launch {
            dataSource.delete(client)
        }
    }

    fun hideTip() {
        MyApp.mmkv().encode("clients_tip_shown", true)
        tipShown.value = true
    }

    override fun onCreate(owner: LifecycleOwner) {
        // When login is already required, the token check and benefit query are skipped, but
        // messages and clients still load.
        if (!API.inst().isLoginRequired) {
            API.inst().checkTokenValidity(object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // A failed check clears the cached login and user details.
                    if (!success || API.inst().isLoginRequired) {
                        API.cache().clean(LoginVO::class.java)
                        API.cache().clean(UserDetailInfo::class.java)
                        EventBus.getDefault().post("cn.torberio.mqttdebugging.ACTION_ON_LOGIN_REQUIRED")
                    }
                }
            })
            queryBenefitPackage()
        }
        pullMsgFromServer()
        mainScope.launch {
            clients.value = dataSource.selectAll()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Once cancelled, later callbacks launching on mainScope no longer update the LiveData.
        runCatching { mainScope.cancel() }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only runs when coming back from a pause, so the first resume after onCreate leaves the
        // unread flag to pullMsgFromServer.
        if (paused) {
            mainScope.launch {
                // With no logged-in user the id is null, so only messages with a blank
                // targetUserId count as unread.
                val id = Utils.loginVO?.userInfo?.id
                hasUnreadMsg.value = messageDataSource.loadAll().any { it.hasRead != true && (it.targetUserId.isNullOrBlank() || it.targetUserId == id) }
            }
        }
        paused = false
    }

    fun pullMsgFromServer() {
        API.inst().queryMessage(object : RespDataCallback<List<Message>> {
            override fun onResponse(
                isSuccess: Boolean,
                code: Int,
                msg: String,
                data: List<Message>?
            ) {
                val gson = MyApp.gson
                mainScope.launch {
                    val toInsert = arrayListOf<LocalMessage>()
                    val localMessages = messageDataSource.loadAll()

                    data?.forEach { msg ->
                        if (localMessages.none { it.id == msg.id }) {
                            // Converts the server Message to LocalMessage by a JSON round trip, so
                            // fields carry over only where their names match.
                            toInsert.add(gson.fromJson(gson.toJson(msg), LocalMessage::class.java))
                        }
                    }

                    // With nothing new, the flag is recomputed from local messages using the same
                    // read and target-user rule as onResume.
                    if (toInsert.isEmpty()) {
                        val id = Utils.loginVO?.userInfo?.id
                        hasUnreadMsg.value =
                            localMessages.any { it.hasRead != true && (it.targetUserId.isNullOrBlank() || it.targetUserId == id) }
                    } else {
                        messageDataSource.batchInsert(toInsert)
                        // Newly inserted messages set the flag without checking their read state
                        // or target user.
                        hasUnreadMsg.value = true
                    }
                }
            }
        })
    }
    fun queryBenefitPackage() {
        // Prompt at most once a day
        if (MyApp.mmkv().decodeLong("last_benefit_prompt_time") + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
            return
        }
        API.inst().queryBenefitPackage(object : RespDataCallback<List<BenefitPackage>> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                list: List<BenefitPackage>?
            ) {
                if (!list.isNullOrEmpty()) {
                    // The time is saved only when packages were returned, so an empty or failed
                    // reply allows another try on the next onCreate.
                    MyApp.mmkv().encode("last_benefit_prompt_time", System.currentTimeMillis())
                    hasBenefitPackage.value = Event(Unit)
                }
            }
        })
    }
}
