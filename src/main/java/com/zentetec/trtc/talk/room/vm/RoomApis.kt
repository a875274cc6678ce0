package com.zentetec.trtc.talk.room.vm

/** Request ids of the voice-room seat and room calls (the /voice module) that RoomRepo sends. */
object RoomApi {
    const val leaveSeat = 154
    const val moveSeat = 154
    const val takeSeat = 154
    const val lockSeatByAdmin = 154
    const val kickUserOffSeatByAdmin = 154
    const val notifyServerSeatOpt = 35
    const val kickOutOfRoomV2 = 35
    const val reportGhostMic = 39
    const val loadApplyTakeSeatList = 45
    const val kickOutOfRoomEventV3 = 52
    const val disableSendingMessageByAdmin = 120
    const val changeUserRoleByOwner = 131
    const val getUserInfo = 145
    const val getSeatList = 155
    const val responseRemoteRequest = 156
    const val getSeatApplicationList = 157
    const val responseRemoteInviteOnMicRequest = 161
}

/** Request ids of the business calls RoomRepo makes. */
object BusinessApi {
    const val rtcToken = 162
}

/** Request ids of the common calls RoomRepo makes. */
object CommApi {
    const val getUserInfo = 24
}
