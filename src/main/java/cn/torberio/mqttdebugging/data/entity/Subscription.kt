/*
 * Room entity for a topic subscription linked to a client by clientId, which can also be passed
 * through a Parcel.
 */
package cn.torberio.mqttdebugging.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Subscription() : Parcelable {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var clientId: Long = 0
    var topic: String = ""
    var qos: Int = 0

    /**
     * The read order is id, clientId, qos, topic, the same as writeToParcel, and changing one side
     * alone would mix up the values. Because equals is not overridden, two subscriptions read from
     * parcels are different objects even when all their fields match.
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

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
