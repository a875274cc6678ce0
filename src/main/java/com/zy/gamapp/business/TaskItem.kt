/*
 * Holds one task's fields as an immutable value, where only extra may be null.
 */
package com.zy.gamapp.business

/**
 * As a data class, its equality, hashCode and copy use all eighteen fields; progress reads as
 * completeNum out of taskNum.
 */
data class TaskItem(
    val completeNum: Int,   // 已完成次数
    val jumpType: Int,
    val reality: Int,
    val rewardName: String,
    val status: Int,
    val statusName: String,
    val subGroupId: String,
    val taskDsp: String,
    val taskId: String,
    val taskName: String,
    val extra: String?,
    val taskNum: Int,       // 总任务次数
    val jumpUrl: String,
    val anchorUserId: Int,
    val familyId: Int,
    val jumpUserId: Long,
    val rewardAmount: Int,
    val nextUserId: Long
)
