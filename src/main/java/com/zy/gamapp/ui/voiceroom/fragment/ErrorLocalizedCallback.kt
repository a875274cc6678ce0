/*
 * Action callback that forwards any error to ErrorLocalized.onError, with a null message replaced
 * by an empty string. Success is ignored.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized

class ErrorLocalizedCallback : RoomDefine.ActionCallback {
    override fun onError(error: CommonDefine.Error?, message: String?) {
        ErrorLocalized.onError(error, message ?: "")
    }

    override fun onSuccess() {

    }
}
