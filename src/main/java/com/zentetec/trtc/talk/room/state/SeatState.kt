package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData
import com.zentetec.trtc.talk.room.common.RoomDefine

/** The room's seats as the room engine last reported them */
class SeatState {
    @JvmField
    val seatList = MutableLiveData<List<RoomDefine.SeatInfo>>(emptyList())
}
