package com.zentetec.trtc.talk.room.manager

import com.zentetec.trtc.talk.room.api.IVoiceRoom
import com.zentetec.trtc.talk.room.state.VoiceRoomState

/** A part of the room's logic: works through the room service and writes into the room's states */
abstract class BaseManager(state: VoiceRoomState, service: IVoiceRoom) {
    protected val mRoomState = state.roomState
    protected val mUserState = state.userState
    protected val mMediaState = state.mediaState
    protected val mLiveService = service

    /** Lets go of what the manager holds when the room is left */
    abstract fun destroy()
}
