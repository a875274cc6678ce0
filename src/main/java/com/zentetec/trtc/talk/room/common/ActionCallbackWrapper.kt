/*
 * Adapts the SDK action callback to RoomDefine.ActionCallback: success passes straight through,
 * and an SDK error is converted with toRoomError, while a null error stays null.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class ActionCallbackWrapper(private val actionCallback: RoomDefine.ActionCallback) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        actionCallback.onError(if (error != null) error.toRoomError() else null, message)
    }

    override fun onSuccess() {
        actionCallback.onSuccess()
    }
}
