package cn.torberio.mqttdebugging.data.source

import cn.torberio.mqttdebugging.data.dao.ClientDao
import cn.torberio.mqttdebugging.data.entity.Client
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 客户端操作：数据源
 */
class ClientDataSource(
    private val dao: ClientDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * 数据库操作：保存客户端信息
     */
    suspend fun save(client: Client) = withContext(ioDispatcher) {
        // Database work moves to ioDispatcher so the caller's thread is not blocked. The
        // dispatcher is a parameter so another can be passed.
        dao.save(client)
    }

    /**
     * 数据库操作：查询全部数据
     */
    suspend fun selectAll(): MutableList<Client> = withContext(ioDispatcher) {
        dao.selectAll()
    }

    /**
     * 数据库操作：删除指定的数据
     */
    suspend fun delete(client: Client) = withContext(ioDispatcher) {
        dao.delete(client)
    }
}
