/*
 * Wraps the app's enter-room callback. Success forwards the room info, then marks the room as
 * entered and registers any stored roomObserver through addRoomEngineObserverInternal. Errors are
 * only forwarded.
 */
package com.zentetec.trtc.talk.room.api.impl

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class ZegoVoiceRoomImplEnterRoomCallback(
    val getRoomInfoCallback: RoomDefine.GetRoomInfoCallback?,
    val zegoVoiceRoomImpl: ZegoVoiceRoomImpl
) : RoomDefine.GetRoomInfoCallback {

    override fun onSuccess(roomInfo: RoomDefine.RoomInfo) {
        getRoomInfoCallback?.onSuccess(roomInfo)

        // 房间 Observer 添加
        zegoVoiceRoomImpl.isEnterRoomSuccessful = true
        zegoVoiceRoomImpl.roomObserver?.also {
            zegoVoiceRoomImpl.addRoomEngineObserverInternal(it)
        }
    }

    override fun onError(error: CommonDefine.Error, message: String?) {
        getRoomInfoCallback?.onError(error, message)
    }
}
