/*
 * Each call to LocalMessageDao is wrapped in withContext on ioDispatcher, so a caller can suspend
 * from the main thread. The dispatcher defaults to Dispatchers.IO and is a constructor parameter.
 */
package cn.torberio.mqttdebugging.data.source

import cn.torberio.mqttdebugging.data.dao.LocalMessageDao
import cn.torberio.mqttdebugging.data.entity.LocalMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Messages pulled from the server and kept on the device with their read state.
 */
class LocalMessageDataSource(private val dao: LocalMessageDao, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun loadAll(): List<LocalMessage> = withContext(ioDispatcher) { dao.loadAll() }

    suspend fun batchInsert(messages: List<LocalMessage>) = withContext(ioDispatcher) { dao.batchInsert(messages) }

    /**
     * Returns only after the UPDATE has run. A later loadAll then sees hasRead set for those ids.
     */
    suspend fun markRead(ids: List<Int>) = withContext(ioDispatcher) { dao.markRead(ids) }
}
