package cn.torberio.mqttdebugging.data.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class DataConverter {
    @TypeConverter
    fun toInteger(b: Boolean) = if (b) 1 else 0

    /**
     * Null and any value other than 1 read as false.
     */
    @TypeConverter
    fun toBoolean(i: Int?) = i == 1

    @TypeConverter
    fun toTimestamp(value: Date?): Long? {
        return value?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toString(uuid: UUID): String = uuid.toString()

    /**
     * Throws IllegalArgumentException if a stored string is not a valid UUID.
     */
    @TypeConverter
    fun toUUID(s: String): UUID = UUID.fromString(s)
}
