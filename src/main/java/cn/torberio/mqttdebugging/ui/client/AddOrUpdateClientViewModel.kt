/*
 * Keeps a client form's editable fields as LiveData, each starting as an empty string. save()
 * takes the client the caller set, or a new one if none was set. It copies the fields into that
 * client and writes it through the client data source. Then it posts the client as an Event on
 * saveSuccess for the screen to observe.
 */
package cn.torberio.mqttdebugging.ui.client

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.source.ClientDataSource

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AddOrUpdateClientViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val dataSource = DataSourceManager.getClientDataSource(getApplication())
    var client: Client? = null
    val host = MutableLiveData<String>().apply { value = "" }
    val name = MutableLiveData<String>().apply { value = "" }
    val username = MutableLiveData<String>().apply { value = "" }
    val password = MutableLiveData<String>().apply { value = "" }
    val saveSuccess = MutableLiveData<Event<Client>>()

    fun save() {
        // MainScope runs on the main dispatcher, which setting saveSuccess.value requires.
        MainScope().launch {
            val client = client ?: Client()
            // An id of 0 marks a client that was never saved. Such a client takes the current time
            // in milliseconds as its id, while an existing client keeps its id.
            if (client.id == 0L) {
                client.id = System.currentTimeMillis()
            }
            // host starts as "", so this !! throws only if null was assigned to it later.
            client.host = host.value!!
            client.name = name.value ?: ""
            client.username = username.value ?: ""
            client.password = password.value ?: ""
            //保存操作
            dataSource.save(client)
            ToastUtils.showShort("保存成功")
            saveSuccess.value = Event(client)
        }
    }
}
