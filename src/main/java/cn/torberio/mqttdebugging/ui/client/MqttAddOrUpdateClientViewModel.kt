/*
 * Holds the form state for adding or editing a client and writes it to the client data source. The
 * four strings start empty. An edit screen fills them and sets client first. save() then copies
 * them onto that client, or onto a new one, saves it, shows a toast and posts the saved client
 * through saveSuccess.
 */
package cn.torberio.mqttdebugging.ui.client

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.source.MqttClientDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 增加或更新客户端
 *
 */
class MqttAddOrUpdateClientViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val dataSource: MqttClientDataSource = MqttDataSourceManager.getClientDataSource(getApplication())
    val host = MutableLiveData<String>().apply { value = "" }
    val name = MutableLiveData<String>().apply { value = "" }
    val username = MutableLiveData<String>().apply { value = "" }
    val password = MutableLiveData<String>().apply { value = "" }
    var client: MqttClient? = null
    val saveSuccess = MutableLiveData<Event<MqttClient>>()

    fun save() {
        MainScope().launch {
            val target = client ?: MqttClient()
            // A zero id marks a client that was never saved, so it gets the current time in
            // milliseconds as its id.
            if (target.id == 0L) {
                target.id = System.currentTimeMillis()
            }
            // This throws if host was set to null, while the other fields fall back to an empty
            // string.
            target.host = host.value!!
            target.name = name.value ?: ""
            target.username = username.value ?: ""
            target.password = password.value ?: ""
            dataSource.save(target)
            ToastUtils.showShort("保存成功")
            saveSuccess.value = Event(target)
        }
    }
}
