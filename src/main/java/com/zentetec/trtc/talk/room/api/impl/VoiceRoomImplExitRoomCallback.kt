/*
 * Relays the engine's exit-room result to the app's ActionCallback, mapping the error through
 * toRoomError only when it is non-null and passing the message unchanged. Nothing happens when the
 * app callback is null.
 */
package com.zentetec.trtc.talk.room.api.impl

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.toRoomError

class VoiceRoomImplExitRoomCallback (
    val actionCallback: RoomDefine.ActionCallback?
) : TUIRoomDefine.ActionCallback {
    override fun onSuccess() {
        actionCallback?.onSuccess()
    }

    override fun onError(e: TUICommonDefine.Error?, message: String?) {
        actionCallback?.onError(e?.toRoomError(), message)
    }
}
