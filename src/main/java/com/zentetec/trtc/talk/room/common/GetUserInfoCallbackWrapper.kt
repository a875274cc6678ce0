/*
 * Adapts the SDK user info callback to RoomDefine.GetUserInfoCallback. Errors are converted with
 * toRoomError and user info with toUserInfo.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class GetUserInfoCallbackWrapper(private val getUserInfoCallback: RoomDefine.GetUserInfoCallback) : TUIRoomDefine.GetUserInfoCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        val roomError = if (error != null) error.toRoomError() else null
        getUserInfoCallback.onError(roomError, message)
    }

    override fun onSuccess(userInfo: TUIRoomDefine.UserInfo?) {
        // A null user info from the SDK skips conversion and reaches the caller as null.
        getUserInfoCallback.onSuccess(if (userInfo != null) userInfo.toUserInfo() else null)
    }
}
