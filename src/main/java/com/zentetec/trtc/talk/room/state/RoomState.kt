package com.zentetec.trtc.talk.room.state

import androidx.lifecycle.MutableLiveData

/** The room one is in: its ids, the owner, the party it belongs to and where its live stands. */
class RoomState {
    @JvmField
    var roomId: String = ""

    @JvmField
    var ownerId: String = ""

    @JvmField
    var partyId: Long = 0

    @JvmField
    val liveStatus = MutableLiveData(LiveStatus.NONE)

    /** NONE before entering, PLAYING while in the room, DASHBOARD once the room has ended */
    enum class LiveStatus {
        NONE, PLAYING, DASHBOARD
    }
}
