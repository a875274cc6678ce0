package com.zentetec.trtc.talk.room.ui.view

/** What the seat panel asks of the room screen that hosts it */
interface RoomOptApi {
    /** Takes seat index for the local user */
    fun takeSeat(index: Int)
}
