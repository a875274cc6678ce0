/*
 * Immutable snapshot of one seat: its index, its seat, audio and video lock flags, and occupant
 * details.
 */
package com.zentetec.trtc.talk.room.bean

data class Seat(
    val avatarUrl: String,
    val gender: Int,
    val index: Int,
    val isAudioLocked: Boolean,
    val isLocked: Boolean,
    val isVideoLocked: Boolean,
    val nameCard: String,
    val partyValue: Int,
    val userId: String,
    val userName: String
)
