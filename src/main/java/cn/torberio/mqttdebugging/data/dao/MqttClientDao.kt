package cn.torberio.mqttdebugging.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.torberio.mqttdebugging.data.entity.MqttClient

@Dao
interface MqttClientDao {
    /**
     * An edited client keeps its id, so saving it again replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(client: MqttClient)

    @Query("SELECT * FROM Client")
    fun selectAll(): MutableList<MqttClient>

    @Delete
    fun delete(client: MqttClient)
}
