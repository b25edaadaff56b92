/*
 * Room queries for one client's quick-send messages. They return a live list in saved order,
 * insert, update and delete by entity singly or in batches, test for an identical message, and
 * clear a client's rows.
 */
package cn.torberio.mqttdebugging.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage

@Dao
interface MqttFastSendMessageDao {
    /**
     * In the order the user sorted them (the index saveSort writes).
     */
    @Query("SELECT * FROM FastSendMessage WHERE clientId = :clientId ORDER BY `index`, id")
    fun selectByClientId(clientId: Long): LiveData<List<MqttFastSendMessage>>

    @Insert
    fun insert(message: MqttFastSendMessage)

    @Delete
    fun delete(message: MqttFastSendMessage)

    @Delete
    fun deleteBatch(messages: List<MqttFastSendMessage>)

    @Update
    fun update(message: MqttFastSendMessage)

    @Update
    fun updateBatch(messages: List<MqttFastSendMessage>)

    /**
     * A result above zero means this client already has a message with the same topic and the same
     * text.
     */
    @Query("SELECT COUNT(*) FROM FastSendMessage WHERE clientId = :clientId AND topic = :topic AND msg = :msg")
    fun count(clientId: Long, topic: String, msg: String): Int

    @Query("DELETE FROM FastSendMessage WHERE clientId = :clientId")
    fun deleteByClientId(clientId: Long)
}
