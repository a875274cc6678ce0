package com.zentetec.trtc.talk.room.bean

/**
 * 系统事件
 */
data class SystemEvent(
    val content: String,
    val seq: Long,
    val type: String
)
