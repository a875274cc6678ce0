/*
 * Serves as an engine send-text-message callback whose success and error handlers both ignore
 * their arguments, so passing it discards the send's outcome.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class SendTextMessageCallbackWrapper :
    TUIRoomDefine.SendTextMessageCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {

    }

    override fun onSuccess(message: TUIRoomDefine.RoomTextMessage) {

    }
}
