/*
 * Room row for the FastSendMessage table: a saved outgoing message linked to a client by clientId,
 * with topic, QoS, retained flag, payload and encoding.
 */
package cn.torberio.mqttdebugging.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FastSendMessage")
class MqttFastSendMessage {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var index: Int = 0
    var clientId: Long = 0
    var topic: String = ""
    var qos: Int = 0 // 0 至 2
    var retained: Boolean = false // 是否为保留消息
    var msg: String = ""
    /**
     * This default matches the column default that MIGRATION_1_2 gives existing rows.
     */
    var encoding: String = "utf-8"

}
