/*
 * Immutable jump entry: colors, icon, per-platform jump URLs and task id.
 */
package com.zy.gamapp.business

data class PriviegeJump(
    val bgColor: String,
    val blockAuditing: Int,
    val gender: Int,
    val hosJumpUrl: String,
    val iconUrl: String,
    val iosJumpUrl: String,
    val jumpType: Int,
    val jumpUrl: String,
    val taskId: String,
    val textColor: String
) {
    fun getTaskId0(): String {
        // Fallback matters only if a null reaches this non-null field.
        return taskId ?: ""
    }
}
