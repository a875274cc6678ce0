package com.zy.gamlib.base.db.dao

import android.util.ArrayMap
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Column names and types must match the migrated schema exactly, or Room's validation rejects the
 * table on open.
 */
@Entity(tableName = "point_events")
data class PointEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0, // 主键，自增
    val eventType: String = "", // 事件类型
    var eventName: String = "", // 事件名称
    var activityId: String = "", // 活动 ID
    var toUserId: Int = 0, // 目标用户 ID
    var familyId: Int = 0, // 家族 ID（可选）
    var anchorId: Int = 0, // 主播 ID（可选）
    var liveId: Int = 0, // 直播 ID（可选）
    var extra: ArrayMap<String, Any> = ArrayMap(), // 额外参数（以 Map 存储）
    var retryCount: Int = 0,
    var activityName: String = "",          // 新增：活动名称
    var num: Int = 0,// 新增：事件数量
    var source: String = "",// 新增：事件来源
    var duration: Long = 0,// 新增：持续时间（默认0）
    var result: String = "",// 新增：事件结果
    var result_detail: String = ""         // 新增：结果详情（默认空）
) {
    /** When the event was recorded in this process; not stored. */
    @Ignore
    var createTime: Long = System.currentTimeMillis()
}
