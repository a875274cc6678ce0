package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

/**
 * Bridges user list results from the SDK; only successful results reach the wrapped callback.
 */
class GetUserListCallbackWrapper(private val getUserListCallback: RoomDefine.GetUserListCallback) : TUIRoomDefine.GetUserListCallback {
    /**
     * Errors are swallowed, so on failure the wrapped callback is never called.
     */
    override fun onError(error: TUICommonDefine.Error?, message: String?) {

    }

    override fun onSuccess(result: TUIRoomDefine.UserListResult?) {
        getUserListCallback.onSuccess(if (result != null) result.toUserListResult() else null)
    }
}
