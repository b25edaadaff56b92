/*
 * Room entity for a preset message tied to a client; an id left at 0 is assigned on insert.
 */
package cn.torberio.mqttdebugging.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class FastSendMessage {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var clientId: Long = 0
    var index: Int = 0
    var topic: String = ""
    var msg: String = ""
    var qos: Int = 0
    var retained: Boolean = false
}
