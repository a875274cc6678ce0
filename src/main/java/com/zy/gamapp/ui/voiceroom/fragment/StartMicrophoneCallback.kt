/*
 * Reports the outcome of a startMicrophone request under the fragment's TAG. Errors are logged
 * with LogUtils2 and also passed to ErrorLocalized, with a null message replaced by an empty
 * string. Success is logged through Logger.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zy.gamlib.base.utils.LogUtils2

class StartMicrophoneCallback : RoomDefine.ActionCallback {
    override fun onError(error: CommonDefine.Error?, message: String?) {
        LogUtils2.error(BaseRoomLiveFragment.TAG, "Response startMicrophone onError: $message")
        ErrorLocalized.onError(error, message ?: "")
    }

    override fun onSuccess() {
        Logger.i(BaseRoomLiveFragment.TAG, "Response startMicrophone onSuccess")
    }
}
