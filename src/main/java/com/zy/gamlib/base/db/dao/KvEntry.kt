/*
 * Maps one row of the kv table. The unique index on key means a second row with the same key
 * conflicts on insert, and SQLite assigns the id.
 */
package com.zy.gamlib.base.db.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "kv", indices = [Index("key", unique = true)])
data class KvEntry(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "value") val value: String
) {
    override fun toString(): String = "KV(id=$id, key=$key, value=$value)"
}
