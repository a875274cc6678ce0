/*
 * Adapts the SDK room info callback to RoomDefine.GetRoomInfoCallback. Errors are converted with
 * toRoomError and room info with toRoomInfo, and a null error or null room info is forwarded as
 * null.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class GetRoomInfoCallbackWrapper(private val getRoomInfoCallback: RoomDefine.GetRoomInfoCallback) : TUIRoomDefine.GetRoomInfoCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        getRoomInfoCallback.onError(if (error != null) error.toRoomError() else null, message)
    }

    override fun onSuccess(roomInfo: TUIRoomDefine.RoomInfo?) {
        getRoomInfoCallback?.onSuccess(if (roomInfo != null) roomInfo.toRoomInfo() else null)
    }
}
