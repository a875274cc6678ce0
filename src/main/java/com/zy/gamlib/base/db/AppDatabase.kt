/*
 * Defines the Room database for the kv and point_events tables at schema version 3, with one DAO
 * per table and two upgrade steps for older database files. The migrations run in order, 1→2 then
 * 2→3, when an older file is opened. They run only if they are passed to the database builder.
 */
package com.zy.gamlib.base.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zy.gamlib.base.db.dao.KvDao
import com.zy.gamlib.base.db.dao.KvEntry
import com.zy.gamlib.base.db.dao.PointEvent
import com.zy.gamlib.base.db.dao.PointEventDao
import storage.ArrayMapConverter

/**
 * The version must equal the end version of the last migration. ArrayMapConverter lets
 * PointEvent.extra be stored as a single column.
 */
@Database(entities = [KvEntry::class,PointEvent::class], version = 3, exportSchema = false)
@TypeConverters(ArrayMapConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun kvDao(): KvDao

    abstract fun pointEventDao(): PointEventDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase ) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS point_events (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    eventType TEXT NOT NULL,
    eventName TEXT NOT NULL,
    activityId TEXT NOT NULL,
    toUserId INTEGER NOT NULL,
    familyId INTEGER NOT NULL,
    anchorId INTEGER NOT NULL,
    liveId INTEGER NOT NULL,
    extra TEXT NOT NULL, -- 额外参数以 JSON 字符串存储
    retryCount INTEGER NOT NULL
)"""
                )
            }
        }

        /**
         * SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so each
         * column gets one. Existing rows then read back as empty text or 0.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase ) {
                // 新增字段
                database.execSQL("ALTER TABLE point_events ADD COLUMN activityName TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE point_events ADD COLUMN num INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE point_events ADD COLUMN source TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE point_events ADD COLUMN duration INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE point_events ADD COLUMN result TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE point_events ADD COLUMN result_detail TEXT NOT NULL DEFAULT ''")
            }
        }
    }

}
