/*
 * Room DAO for the KV table that reads one row by key (null when absent), inserts an entry
 * (replacing any row that conflicts) and deletes by key.
 */
package com.zy.gamlib.base.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface KvDao {
    /**
     * The column name key is backquoted so SQL reads it as a column name.
     */
    @Query("SELECT * FROM KV WHERE `key` = :key")
    fun findByKey(key: String): KvEntry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: KvEntry)

    @Query("DELETE FROM KV WHERE `key` = :key")
    fun deleteByKey(key: String)
}
