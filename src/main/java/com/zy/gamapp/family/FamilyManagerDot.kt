/*
 * Holds integer dot and state flags; only taskDot has a default, -1, so callers may omit it.
 */
package com.zy.gamapp.family

data class FamilyManagerDot(
    // 新手任务
    val taskDot: Int = -1,
    val boxTaskDot: Int,
    val boxTaskState: Int,
    //金币宝箱
    val cashBoxState: Int,
    val cashBoxDot: Int,
    val cpBoxDot: Int,
    val cpImgBoxDot: Int,
    val cpBoxState: Int,
    val rankState: Int,
)
