/*
 * Immutable value whose invitor is a Long, unlike the Int userId fields elsewhere, with room, seq,
 * name and avatar strings.
 */
package com.zentetec.trtc.talk.room.bean

data class InviteOnMicEvent(
    val invitor: Long,
    val roomId: String,
    val seq: String,
    val nickName: String,
    val avatar: String
)
