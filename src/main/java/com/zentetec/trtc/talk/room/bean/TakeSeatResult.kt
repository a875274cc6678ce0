package com.zentetec.trtc.talk.room.bean

/**
 * 上麦结果
 */
data class TakeSeatResult(
    val micMode: String
)
