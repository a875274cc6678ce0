/*
 * Passes exit-room results straight to the app's ActionCallback, error and message unchanged; a
 * null callback ignores both.
 */
package com.zentetec.trtc.talk.room.api.impl

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class ZegoVoiceRoomImplExitRoomCallback (
    val actionCallback: RoomDefine.ActionCallback?
) : RoomDefine.ActionCallback {
    override fun onSuccess() {
        actionCallback?.onSuccess()
    }

    override fun onError(e: CommonDefine.Error?, message: String?) {
        actionCallback?.onError(e, message)
    }
}
