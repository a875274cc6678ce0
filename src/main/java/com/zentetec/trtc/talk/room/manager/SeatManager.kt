package com.zentetec.trtc.talk.room.manager

import com.zentetec.trtc.talk.room.state.SeatState

/** Answers questions about the seats of the room */
class SeatManager(private val seatState: SeatState) {

    /** Whether userId sits on one of the room's seats */
    fun isOnSeat(userId: String?): Boolean {
        if (userId.isNullOrEmpty()) return false
        return seatState.seatList.value?.any { it.getUserId() == userId } == true
    }

    /** Whether userId sits on seat 0, the owner's seat */
    fun isOnZeroSeat(userId: String?): Boolean {
        if (userId.isNullOrEmpty()) return false
        return seatState.seatList.value?.firstOrNull { it.index == 0 }?.getUserId() == userId
    }
}
