/*
 * Room row for the Client table that can also be passed between Android components as a
 * Parcelable. Equality and hashing use only id, so two objects with the same id but different host
 * or credentials count as the same client in sets and maps.
 */
package cn.torberio.mqttdebugging.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Client")
class MqttClient() : Parcelable {

    @PrimaryKey
    var id: Long = 0
    var name: String = ""
    var host: String = ""
    var username: String = ""
    var password: String = ""

    /**
     * Compares the exact runtime class and then only id, which keeps equals consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MqttClient

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Fields must be read in the order writeToParcel writes them (one long, then four strings); a
     * null string becomes "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        host = parcel.readString() ?: ""
        username = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(host)
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MqttClient> {
        override fun createFromParcel(parcel: Parcel): MqttClient {
            return MqttClient(parcel)
        }

        override fun newArray(size: Int): Array<MqttClient?> {
            return arrayOfNulls(size)
        }
    }

}
