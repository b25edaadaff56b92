/*
 * Room type converters that store Date as epoch milliseconds, Boolean as 0 or 1, and UUID as its
 * string form, and convert those values back when reading.
 */
package cn.torberio.mqttdebugging.data.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class MqttDataConverter {

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toBoolean(integer: Int?): Boolean {
        // A null column, or any value other than 1 (for example 2), reads as false.
        return integer != null && integer == 1
    }

    @TypeConverter
    fun toInteger(boolean: Boolean): Int {
        return if (boolean) 1 else 0
    }

    @TypeConverter
    fun toString(uuid: UUID): String {
        return uuid.toString()
    }

    @TypeConverter
    fun toUUID(text: String): UUID {
        // UUID.fromString throws IllegalArgumentException when the stored text is not a valid
        // UUID.
        return UUID.fromString(text)
    }

}
