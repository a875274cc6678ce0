/*
 * Forwards the engine's request-list results to RoomDefine.RequestListCallback in app types.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class RequestListCallbackWrapper(
    private val requestListCallback: RoomDefine.RequestListCallback
) : TUIRoomDefine.RequestListCallback {
    override fun onSuccess(list: List<TUIRoomDefine.Request?>?) {
        // A null list forwards null; otherwise order and size are kept and null entries stay null,
        // so [a, null] becomes [a.toRequest(), null].
        requestListCallback.onSuccess(list?.map {
            it?.toRequest()
        })
    }

    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        requestListCallback.onError(error?.toRoomError(), message)
    }
}
