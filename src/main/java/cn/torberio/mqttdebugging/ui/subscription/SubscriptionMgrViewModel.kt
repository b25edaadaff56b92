package cn.torberio.mqttdebugging.ui.subscription

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.entity.Subscription
import cn.torberio.mqttdebugging.data.source.SubscriptionDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SubscriptionMgrViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val dataSource: SubscriptionDataSource = DataSourceManager.getSubscriptionDataSource(getApplication())
    lateinit var client: Client
    /**
     * This is lazy so the query runs on first read, after client is assigned. A read before that
     * throws, because client is lateinit.
     */
    val subscriptions: LiveData<List<Subscription>> by lazy {
        dataSource.selectByClientId(client.id)
    }
    /**
     * It starts true, so the empty state shows until the first list arrives.
     */
    val noItem = MutableLiveData(true)

    fun delete(subscription: Subscription) {
        // The delete runs asynchronously, so this returns before the row leaves storage.
        MainScope().launch {
            dataSource.delete(subscription)
        }
    }
}
