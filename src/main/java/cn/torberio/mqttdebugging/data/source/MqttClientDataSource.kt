/*
 * Wraps MqttClientDao so that saving, listing and deleting client records run as suspending calls
 * on ioDispatcher, which is Dispatchers.IO unless another is passed, keeping database work off the
 * caller's thread.
 */
package cn.torberio.mqttdebugging.data.source

import cn.torberio.mqttdebugging.data.dao.MqttClientDao
import cn.torberio.mqttdebugging.data.entity.MqttClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 客户端操作：数据源
 */
class MqttClientDataSource(
    private val dao: MqttClientDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * 数据库操作：保存客户端信息
     */
    suspend fun save(client: MqttClient) = withContext(ioDispatcher) {
        // withContext returns its block's last value, so whatever dao.save returns becomes the
        // result of save.
        dao.save(client)
    }

    /**
     * 数据库操作：查询全部数据
     */
    suspend fun selectAll(): MutableList<MqttClient> = withContext(ioDispatcher) {
        dao.selectAll()
    }

    /**
     * 数据库操作：删除指定的数据
     */
    suspend fun delete(client: MqttClient) = withContext(ioDispatcher) {
        dao.delete(client)
    }
}
