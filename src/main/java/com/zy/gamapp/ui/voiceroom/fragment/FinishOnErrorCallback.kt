/*
 * Adapts a TUIRoomDefine action callback. On success it runs the supplied onSuccessCallback. On
 * error it converts the error with toRoomError, reports it and finishes the hosting activity.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.zentetec.trtc.talk.room.common.toRoomError
import com.zentetec.trtc.talk.room.localized.ErrorLocalized

class FinishOnErrorCallback(
    private val onSuccessCallback: () -> Unit,
    private val fragment: BaseRoomLiveFragment)
    : TUIRoomDefine.ActionCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        // The check keeps requireActivity from throwing once the fragment is no longer attached to
        // an activity.
        if (!fragment.isDetached && fragment.isAdded) {
            ErrorLocalized.onError(error.toRoomError(), message)
            fragment.requireActivity().finish()
        }
    }

    override fun onSuccess() {
        onSuccessCallback()
    }
}
