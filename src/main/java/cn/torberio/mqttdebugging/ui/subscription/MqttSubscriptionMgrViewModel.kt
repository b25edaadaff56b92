/*
 * Holds one client's subscription list and deletes subscriptions through the data source in a
 * coroutine on the main dispatcher. The client must be assigned before subscriptions is first
 * read.
 */
package cn.torberio.mqttdebugging.ui.subscription

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import cn.torberio.mqttdebugging.data.source.MqttSubscriptionDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MqttSubscriptionMgrViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val dataSource: MqttSubscriptionDataSource = MqttDataSourceManager.getSubscriptionDataSource(getApplication())
    lateinit var client: MqttClient
    /**
     * Lazy, so the query uses whichever client is set at first access; reading it earlier throws
     * because client is lateinit, and later changes to client do not alter the query.
     */
    val subscriptions: LiveData<List<MqttSubscription>> by lazy {
        dataSource.selectByClientId(client.id)
    }
    /**
     * Starts true; the activity writes it after each list update or row removal.
     */
    val noItem = MutableLiveData(true)

    fun delete(subscription: MqttSubscription) {
        MainScope().launch {
            dataSource.delete(subscription)
        }
    }
}
