/*
 * Stores point events in batches and later drains them by reading and then clearing the whole
 * table.
 */
package com.zy.gamlib.base.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PointEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert2(pointEvents: List<PointEvent>)

    @Query("SELECT * FROM point_events")
    suspend fun getAll(): List<PointEvent>

    @Query("DELETE FROM point_events")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(pointEvents: List<PointEvent>)

    /**
     * The transaction keeps another writer's rows from landing between the read and the delete and
     * being removed unread.
     */
    @Transaction
    suspend fun getAllAndDelete(): List<PointEvent> {
        val events = getAll()
        deleteAll()
        return events
    }
}
