/*
 * Adapts the engine's request callback to the app's RoomDefine.RequestCallback by forwarding each
 * of the five outcomes to the wrapped callback with the same request and user ids.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class RequestCallbackWrapper(
    private val requestCallback: RoomDefine.RequestCallback
) : TUIRoomDefine.RequestCallback {

    override fun onAccepted(requestId: String?, userId: String?) {
        requestCallback.onAccepted(requestId, userId)
    }

    override fun onCancelled(requestId: String?, userId: String?) {
        requestCallback.onCancelled(requestId, userId)
    }

    override fun onError(
        requestId: String?,
        userId: String?,
        error: TUICommonDefine.Error?,
        message: String?
    ) {
        // Only the error is converted; a null error stays null through the safe call instead of
        // reaching toRoomError(), and the message passes unchanged.
        requestCallback.onError(requestId, userId, error?.toRoomError(), message)
    }

    override fun onRejected(requestId: String?, userId: String?, message: String?) {
        requestCallback.onRejected(requestId, userId, message)
    }

    override fun onTimeout(requestId: String?, userId: String?) {
        requestCallback.onTimeout(requestId, userId)
    }
}
