/*
 * Adapts the engine's user-search callback to the app's RoomDefine callback by converting each
 * engine result or error and forwarding it to the wrapped callback.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class UserSearchCallbackWrapper(private val userSearchCallback: RoomDefine.UserSearchCallback) :
    TUIRoomDefine.UserSearchCallback {
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        // A null engine error or result reaches the wrapped callback as null, because the safe
        // call skips the conversion.
        userSearchCallback.onError(error?.toRoomError(), message)
    }

    override fun onSuccess(result: TUIRoomDefine.UserSearchResult?) {
        userSearchCallback.onSuccess(result?.toUserSearchResult())
    }
}
