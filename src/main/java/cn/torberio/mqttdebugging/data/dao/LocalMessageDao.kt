/*
 * Room access to stored LocalMessage rows: reads every row newest first by createTime, inserts a
 * list in one call and sets hasRead to 1 on chosen ids.
 */
package cn.torberio.mqttdebugging.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cn.torberio.mqttdebugging.data.entity.LocalMessage

@Dao
interface LocalMessageDao {
    @Query("SELECT * FROM LocalMessage ORDER BY createTime DESC")
    fun loadAll(): List<LocalMessage>

    @Insert
    fun batchInsert(messages: List<LocalMessage>)

    /**
     * Ids that match no row change nothing.
     */
    @Query("UPDATE LocalMessage SET hasRead = 1 WHERE id IN (:ids)")
    fun markRead(ids: List<Int>)
}
