/*
 * Holds eight integer dot and state values as one immutable record, compared field by field.
 */
package com.tencent.qcloud.tim.uikit.modules.family

data class Status(
    val boxTaskDot: Int,
    val boxTaskState: Int,
    val cashBoxDot: Int,
    val cashBoxState: Int,
    val cpBoxDot: Int,
    val cpBoxState: Int,
    val cpImgBoxDot: Int,
    val rankState: Int
)
