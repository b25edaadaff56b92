/*
 * Room entity for a saved broker connection that can also be passed through a Parcel. The parcel
 * constructor reads the fields in the same order writeToParcel writes them, and null strings
 * become empty. Equality and hashing use only id.
 */
package cn.torberio.mqttdebugging.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Client() : Parcelable {
    @PrimaryKey
    var id: Long = 0
    var name: String = ""
    var host: String = ""
    var username: String = ""
    var password: String = ""

    /**
     * The read order (id, name, host, username, password) must match writeToParcel exactly.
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

    /**
     * Two clients with the same id but different names compare equal, so an edited copy still
     * matches its stored entry in lists and sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance never equals a Client.
        if (other?.javaClass != Client::class.java) return false
        other as Client
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        override fun createFromParcel(parcel: Parcel): Client {
            return Client(parcel)
        }

        override fun newArray(size: Int): Array<Client?> {
            return arrayOfNulls(size)
        }
    }
}
