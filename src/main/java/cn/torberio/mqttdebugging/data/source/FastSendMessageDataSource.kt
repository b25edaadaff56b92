package cn.torberio.mqttdebugging.data.source

import androidx.lifecycle.LiveData
import cn.torberio.mqttdebugging.data.dao.FastSendMessageDao
import cn.torberio.mqttdebugging.data.entity.FastSendMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps FastSendMessageDao. Every suspending call runs on ioDispatcher, which is Dispatchers.IO
 * unless another is passed.
 */
class FastSendMessageDataSource(
    private val dao: FastSendMessageDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Not suspending and not moved to ioDispatcher: the DAO's LiveData is returned as is, and its
     * value may be null.
     */
    fun selectByClientId(clientId: Long): LiveData<MutableList<FastSendMessage>?> = dao.selectByClientId(clientId)

    suspend fun insert(message: FastSendMessage) = withContext(ioDispatcher) {
        dao.insert(message)
    }

    suspend fun delete(message: FastSendMessage) = withContext(ioDispatcher) {
        dao.delete(message)
    }

    suspend fun deleteBatch(messages: MutableList<FastSendMessage>) = withContext(ioDispatcher) {
        dao.deleteBatch(messages)
    }

    suspend fun update(message: FastSendMessage) = withContext(ioDispatcher) {
        dao.update(message)
    }

    suspend fun updateBatch(messages: MutableList<FastSendMessage>) = withContext(ioDispatcher) {
        dao.updateBatch(messages)
    }

    /**
     * Matches on client, topic and message text together.
     */
    suspend fun count(clientId: Long, topic: String, msg: String): Int = withContext(ioDispatcher) {
        dao.count(clientId, topic, msg)
    }

    suspend fun deleteByClientId(clientId: Long) = withContext(ioDispatcher) {
        dao.deleteByClientId(clientId)
    }
}
