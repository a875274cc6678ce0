/*
 * Implements the engine's send-custom-message callback with empty bodies, so success and error
 * results are accepted and dropped.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class SendCustomMessageCallbackWrapper : TUIRoomDefine.SendCustomMessageCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
    }

    override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {
    }
}
