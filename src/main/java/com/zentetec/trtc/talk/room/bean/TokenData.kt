package com.zentetec.trtc.talk.room.bean

/**
 * Token 数据
 */
data class TokenData(
    val data: String
)
