package com.zentetec.trtc.talk.room.manager

import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.api.impl.BaseVoiceRoom
import com.zentetec.trtc.talk.room.api.impl.VoiceRoomImpl
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.state.MediaState
import com.zentetec.trtc.talk.room.state.RoomState
import com.zentetec.trtc.talk.room.state.SeatState

/**
 * One voice room as the screens see it: the room engine (voiceRoom) and the states it keeps up to
 * date (room, seats, local media), with the seat questions answered by seatManager.
 */
class VoiceRoomManager(val voiceRoom: IVoiceRoom = VoiceRoomImpl()) {

    val roomState = RoomState()
    val seatState = SeatState()
    val mediaState = MediaState()
    val seatManager = SeatManager(seatState)
    val roomManager = RoomManager(roomState)

    init {
        (voiceRoom as? BaseVoiceRoom)?.voiceRoomManager = this
    }

    /**
     * Opens room roomId on the room engine and enters it; callback gets 0 on success, else the
     * engine's error code and message. sign is the signed-in user's room signature, which the
     * engine's login already holds.
     */
    fun createVoiceRoom(roomId: String, sign: String, callback: (Int?, String?) -> Unit) {
        roomState.roomId = roomId
        voiceRoom.enterRoom(roomId, object : RoomDefine.GetRoomInfoCallback {
            override fun onSuccess(roomInfo: RoomDefine.RoomInfo) {
                roomState.ownerId = roomInfo.ownerId ?: ""
                seatState.seatMode.postValue(roomInfo.seatMode)
                (voiceRoom as? BaseVoiceRoom)?.bindRoomInfo(roomInfo)
                roomState.liveStatus.postValue(RoomState.LiveStatus.PLAYING)
                refreshSeats()
                callback(CommonDefine.Error.SUCCESS.value, null)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                callback(error.value, message)
            }
        })
    }

    /** Reads the seats from the room engine into seatState */
    private fun refreshSeats() {
        voiceRoom.getSeatList(object : RoomDefine.GetSeatListCallback {
            override fun onSuccess(seatList: List<RoomDefine.SeatInfo>) {
                seatState.seatList.postValue(seatList)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.e("VoiceRoomManager", "getSeatList failed: $error $message")
            }
        })
    }
}
