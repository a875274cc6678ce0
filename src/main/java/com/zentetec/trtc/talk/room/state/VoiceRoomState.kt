package com.zentetec.trtc.talk.room.state

/** All the states of one voice room, which its managers keep up to date and its screens observe */
class VoiceRoomState {
    @JvmField
    val roomState = RoomState()

    @JvmField
    val seatState = SeatState()

    @JvmField
    val userState = UserState()

    @JvmField
    val mediaState = MediaState()
}
