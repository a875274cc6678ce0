/*
 * Immutable task-ball record; extra is its only nullable field, so callers must null-check it.
 */
package com.zy.gamapp.business

data class TaskBall(
    val dspList: List<String>,
    val iconUrl: String,
    val jumpType: Int,
    val jumpUrl: String,
    val rewardName: String,
    val taskId: String,
    val taskName: String,
    val extra: String?
)
