package cn.torberio.mqttdebugging.ui.msg

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.LocalMessage
import cn.torberio.mqttdebugging.util.Utils
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

import kotlinx.coroutines.launch

/**
 * The messages kept on the device for the current user, and marking them read.
 */
class MessageViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val dataSource = MqttDataSourceManager.getLocalMessageDataSource(application)
    private val loading = MutableLiveData(false)
    private val messages = MutableLiveData<ArrayList<LocalMessage>>()

    fun getLoading() = loading

    fun getMessages() = messages

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        load()
    }

    private fun load() {
        loading.value = true
        viewModelScope.launch {
            // The same rule as the unread dot on the main screen: messages for everyone, and
            // those for the logged-in user.
            val id = Utils.loginVO?.userInfo?.id
            messages.value = ArrayList(dataSource.loadAll().filter { it.targetUserId.isNullOrBlank() || it.targetUserId == id })
            loading.value = false
        }
    }

    fun markRead(list: List<LocalMessage>) {
        val ids = list.filter { it.hasRead != true }.mapNotNull { it.id }
        if (ids.isNotEmpty()) {
            viewModelScope.launch {
                dataSource.markRead(ids)
                load()
            }
        }
    }
}
