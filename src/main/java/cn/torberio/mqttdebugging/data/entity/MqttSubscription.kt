/*
 * Room row for the Subscription table that links a topic filter and QoS to a client through
 * clientId, and can be passed between components as a Parcelable. It does not override equals, so
 * two objects are equal only when they are the same instance, unlike MqttClient.
 */
package cn.torberio.mqttdebugging.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Subscription")
class MqttSubscription() : Parcelable {

    /**
     * Because autoGenerate is set, an id of 0 tells Room to assign a new key when the row is
     * inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var clientId: Long = 0
    var qos: Int = 0 // 0 至 2
    var topic: String = ""

    /**
     * Reads must follow the write order int, long, int, string; a null topic becomes "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        clientId = parcel.readLong()
        qos = parcel.readInt()
        topic = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(clientId)
        parcel.writeInt(qos)
        parcel.writeString(topic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MqttSubscription> {
        override fun createFromParcel(parcel: Parcel): MqttSubscription {
            return MqttSubscription(parcel)
        }

        override fun newArray(size: Int): Array<MqttSubscription?> {
            return arrayOfNulls(size)
        }
    }

}
