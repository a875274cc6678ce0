/*
 * Immutable value with status, room id, seq and Int user id; equality compares all four fields.
 */
package com.zentetec.trtc.talk.room.bean

data class ApplyMicEvent(
    val status: String,
    val roomId: String,
    val seq: String,
    val userId: Int
)
