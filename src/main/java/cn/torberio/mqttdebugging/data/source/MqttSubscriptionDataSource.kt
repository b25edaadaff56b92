/*
 * Wraps the subscription DAO so that each count, delete and insert runs on the injected dispatcher
 * (IO unless another is passed) and suspends the caller until the DAO returns. The per-client list
 * is returned straight from the DAO as LiveData, with no dispatcher switch.
 */
package cn.torberio.mqttdebugging.data.source

import androidx.lifecycle.LiveData
import cn.torberio.mqttdebugging.data.dao.MqttSubscriptionDao
import cn.torberio.mqttdebugging.data.entity.MqttSubscription
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 订阅表数据层对应类
 */
class MqttSubscriptionDataSource(private val dao: MqttSubscriptionDao, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun count(clientId: Long, topic: String): Int = withContext(ioDispatcher) { dao.count(clientId, topic) }

    suspend fun delete(subscription: MqttSubscription) = withContext(ioDispatcher) { dao.delete(subscription) }

    suspend fun deleteByClientId(clientId: Long) = withContext(ioDispatcher) { dao.deleteByClientId(clientId) }

    suspend fun insert(subscription: MqttSubscription) = withContext(ioDispatcher) { dao.insert(subscription) }

    fun selectByClientId(clientId: Long): LiveData<List<MqttSubscription>> = dao.selectByClientId(clientId)

}
