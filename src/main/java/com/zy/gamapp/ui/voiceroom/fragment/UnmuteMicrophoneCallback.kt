/*
 * Logs the outcome of an unmuteMicrophone request under the fragment's TAG: errors through
 * LogUtils2, success through Logger. Unlike the start callback, errors are not passed to
 * ErrorLocalized.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamlib.base.utils.LogUtils2

class UnmuteMicrophoneCallback : RoomDefine.ActionCallback {
    override fun onError(error: CommonDefine.Error?, message: String?) {
        LogUtils2.error(BaseRoomLiveFragment.TAG, "Response unmuteMicrophone onError: $message")
    }

    override fun onSuccess() {
        Logger.i(BaseRoomLiveFragment.TAG, "Response unmuteMicrophone onSuccess")
    }
}
