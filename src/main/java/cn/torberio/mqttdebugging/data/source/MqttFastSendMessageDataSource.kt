/*
 * Gives callers one place to read and change the fast-send messages stored for each client. Reads
 * by client come back as LiveData straight from the DAO. Each write, batch change or count is
 * moved to the I/O dispatcher and suspends until the DAO returns.
 */
package cn.torberio.mqttdebugging.data.source

import androidx.lifecycle.LiveData
import cn.torberio.mqttdebugging.data.dao.MqttFastSendMessageDao
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps MqttFastSendMessageDao. Every suspending call runs on ioDispatcher, which is Dispatchers.IO
 * unless another is passed.
 */
class MqttFastSendMessageDataSource(
    private val dao: MqttFastSendMessageDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Neither suspending nor wrapped in withContext, so the LiveData object is returned at once
     * and can be observed from the main thread.
     */
    fun selectByClientId(clientId: Long): LiveData<List<MqttFastSendMessage>> = dao.selectByClientId(clientId)

    suspend fun insert(message: MqttFastSendMessage) = withContext(ioDispatcher) {
        dao.insert(message)
    }

    suspend fun delete(message: MqttFastSendMessage) = withContext(ioDispatcher) {
        dao.delete(message)
    }

    suspend fun deleteBatch(messages: List<MqttFastSendMessage>) = withContext(ioDispatcher) {
        dao.deleteBatch(messages)
    }

    suspend fun update(message: MqttFastSendMessage) = withContext(ioDispatcher) {
        dao.update(message)
    }

    suspend fun updateBatch(messages: List<MqttFastSendMessage>) = withContext(ioDispatcher) {
        dao.updateBatch(messages)
    }

    /**
     * Returns the DAO's Int for the given client, topic and message text, suspending until the
     * query finishes.
     */
    suspend fun count(clientId: Long, topic: String, msg: String): Int = withContext(ioDispatcher) {
        dao.count(clientId, topic, msg)
    }

    suspend fun deleteByClientId(clientId: Long) = withContext(ioDispatcher) {
        dao.deleteByClientId(clientId)
    }
}
