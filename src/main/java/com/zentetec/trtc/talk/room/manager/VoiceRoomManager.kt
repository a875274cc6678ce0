package com.zentetec.trtc.talk.room.manager

import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.api.impl.BaseVoiceRoom
import com.zentetec.trtc.talk.room.api.impl.VoiceRoomImpl
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zentetec.trtc.talk.room.state.RoomState
import com.zentetec.trtc.talk.room.state.SeatState
import com.zentetec.trtc.talk.room.state.VoiceRoomState

/**
 * One voice room as the screens see it: the room engine (voiceRoom) and the states it keeps up to
 * date (room, seats, users, local media), with the seat, owner, user and media questions answered
 * by their managers.
 */
class VoiceRoomManager(val voiceRoom: IVoiceRoom = VoiceRoomImpl()) {

    val state = VoiceRoomState()
    val roomState = state.roomState
    val seatState = state.seatState
    val userState = state.userState
    val mediaState = state.mediaState
    val seatManager = SeatManager(seatState)
    val roomManager = RoomManager(roomState)
    val userManager = UserManager(state, voiceRoom)
    val mediaManager = MediaManager(state, voiceRoom)

    /** The seats by index, kept as the same objects so that observers of one seat stay bound to it */
    private val seats = ArrayList<SeatState.SeatInfo>()

    /** Keeps the states in step with the room engine's events */
    private val roomObserver = object : RoomObserver() {
        override fun onSeatListChanged(
            seatList: List<RoomDefine.SeatInfo>,
            seatedList: List<RoomDefine.SeatInfo>,
            leftList: List<RoomDefine.SeatInfo>
        ) {
            updateSeats(seatList)
            for (seat in seatedList) {
                val userId = seat.userId ?: continue
                seats.firstOrNull { it.index == seat.index }?.let { seatState.newOnSeatInfoMap[userId] = it }
            }
        }

        override fun onRemoteUserEnterRoom(roomId: String, userInfo: RoomDefine.UserInfo) {
            userManager.onRemoteUserEnterRoom(roomId, userInfo)
        }

        override fun onRemoteUserLeaveRoom(roomId: String, userInfo: RoomDefine.UserInfo) {
            userManager.onRemoteUserLeaveRoom(roomId, userInfo)
        }

        override fun onUserAudioStateChanged(userId: String, hasAudio: Boolean, reason: RoomDefine.ChangeReason) {
            userState.userMap[userId]?.hasAudioStream = hasAudio
            if (userId == userState.selfInfo.userId) mediaState.isMicrophoneAudio.value = hasAudio
        }

        override fun onUserVoiceVolumeChanged(volumeMap: MutableMap<String, Int>) {
            userManager.onUserVoiceVolumeChanged(volumeMap)
        }

        override fun onRoomSeatModeChanged(roomId: String?, mode: RoomDefine.SeatMode?) {
            seatState.seatMode.value = mode
        }
    }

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
                roomState.ownerInfo.userId = roomState.ownerId
                seatState.seatMode.postValue(roomInfo.seatMode)
                (voiceRoom as? BaseVoiceRoom)?.bindRoomInfo(roomInfo)
                voiceRoom.addRoomEngineObserver(roomObserver)
                userManager.selfUserInfo(null)
                userManager.updateOwnerUserInfo()
                userManager.audienceList(0)
                roomState.liveStatus.postValue(RoomState.LiveStatus.PLAYING)
                refreshSeats()
                callback(CommonDefine.Error.SUCCESS.value, null)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                callback(error.value, message)
            }
        })
    }

    /** Stops following the room engine's events once the room is left */
    fun destroy() {
        voiceRoom.removeRoomEngineObserver(roomObserver)
        userManager.destroy()
        mediaManager.destroy()
    }

    /** Reads the seats from the room engine into seatState */
    private fun refreshSeats() {
        voiceRoom.getSeatList(object : RoomDefine.GetSeatListCallback {
            override fun onSuccess(seatList: List<RoomDefine.SeatInfo>) {
                updateSeats(seatList)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.e("VoiceRoomManager", "getSeatList failed: $error $message")
            }
        })
    }

    private fun updateSeats(seatList: List<RoomDefine.SeatInfo>) {
        for (info in seatList.sortedBy { it.index }) {
            val seat = seats.firstOrNull { it.index == info.index }
            if (seat == null) seats.add(SeatState.SeatInfo(info)) else seat.updateState(info)
        }
        seats.sortBy { it.index }
        seatState.seatList.value = ArrayList(seats)
    }
}
