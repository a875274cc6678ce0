/*
 * Adapts the room engine's room-info callback to the app's RoomDefine callback, converting the
 * room info with toRoomInfo and the error with toRoomError before forwarding. A null app callback
 * drops both results.
 */
package com.zentetec.trtc.talk.room.api.impl

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.toRoomError
import com.zentetec.trtc.talk.room.common.toRoomInfo

class VoiceRoomImplEnterRoomCallback (
    val getRoomInfoCallback: RoomDefine.GetRoomInfoCallback?
) : TUIRoomDefine.GetRoomInfoCallback {
    override fun onSuccess(roomInfo: TUIRoomDefine.RoomInfo) {
        getRoomInfoCallback?.onSuccess(roomInfo.toRoomInfo())
    }

    override fun onError(error: TUICommonDefine.Error, message: String?) {
        getRoomInfoCallback?.onError(error.toRoomError(), message)
    }
}
