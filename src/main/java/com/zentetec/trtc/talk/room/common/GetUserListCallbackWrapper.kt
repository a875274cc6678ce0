/*
 * Converts SDK user list results with toUserListResult and SDK errors with toRoomError before
 * handing them to RoomDefine.GetUserListCallback.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

/**
 * Bridges user list results and errors from the SDK to the wrapped callback.
 */
class GetUserListCallbackWrapper(private val getUserListCallback: RoomDefine.GetUserListCallback) : TUIRoomDefine.GetUserListCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        // A null error or null result skips conversion and reaches the wrapped callback as null.
        getUserListCallback.onError(if (error != null) error.toRoomError() else null, message)
    }

    override fun onSuccess(result: TUIRoomDefine.UserListResult?) {
        getUserListCallback.onSuccess(if (result != null) result.toUserListResult() else null)
    }
}
