package com.zentetec.trtc.talk.room.ui.entities

import com.zentetec.trtc.talk.room.state.SeatState
import com.zentetec.trtc.talk.room.state.UserState

data class SeatEntity constructor(val indexShow: Int, var seatInfo: SeatState.SeatInfo?) {

    // Reads the seat's own index when seat info is present, otherwise the display index
    var index: Int = 0
        get() = seatInfo?.index ?: indexShow
        set(value) {
            // The stored value is never read back, since the getter always derives the index from
            // seatInfo or indexShow.
            field = value
        }

    val userId: String?
        get() = seatInfo?.userId?.value

    var userInfo: UserState.UserInfo? = null

    /**
     * Blank or null ids count as empty seats.
     */
    fun hasOccupied(): Boolean = !userId.isNullOrBlank()

}
