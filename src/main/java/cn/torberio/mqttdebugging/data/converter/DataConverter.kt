/*
 * Maps Boolean, Date and UUID values to and from column types Room can store.
 */
package cn.torberio.mqttdebugging.data.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class DataConverter {
    @TypeConverter
    fun toInteger(value: Boolean) = if (value) 1 else 0

    @TypeConverter
    fun toBoolean(value: Int?) = value == 1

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

    @TypeConverter
    fun toUUID(text: String): UUID = UUID.fromString(text)
}
