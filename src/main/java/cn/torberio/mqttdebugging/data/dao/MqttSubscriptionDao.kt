/*
 * Room access to topic subscriptions, keyed by client id. The LiveData from selectByClientId is
 * re-queried by Room whenever the Subscription table changes, so inserts and deletes here reach
 * its observers.
 */
package cn.torberio.mqttdebugging.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cn.torberio.mqttdebugging.data.entity.MqttSubscription

@Dao
interface MqttSubscriptionDao {
    /**
     * A result above zero means the topic is already stored for this client.
     */
    @Query("SELECT COUNT(*) FROM Subscription WHERE clientId = :clientId AND topic = :topic")
    fun count(clientId: Long, topic: String): Int

    @Delete
    fun delete(subscription: MqttSubscription)

    @Query("DELETE FROM Subscription WHERE clientId = :clientId")
    fun deleteByClientId(clientId: Long)

    @Insert
    fun insert(subscription: MqttSubscription)

    @Query("SELECT * FROM Subscription WHERE clientId = :clientId")
    fun selectByClientId(clientId: Long): LiveData<List<MqttSubscription>>
}
