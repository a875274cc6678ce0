/*
 * Adapts the SDK live info callback to LiveListManager.LiveInfoCallback. Live info is converted
 * with toLiveInfo and errors with toRoomError.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

class LiveInfoCallbackWrapper(private val liveInfoCallback: LiveListManager.LiveInfoCallback) : TUILiveListManager.LiveInfoCallback {
    /**
     * Both parameters are declared non-null, so conversion runs with no null handling.
     */
    override fun onError(error: TUICommonDefine.Error, message: String) {
        liveInfoCallback.onError(error.toRoomError(), message)
    }

    override fun onSuccess(liveInfo: TUILiveListManager.LiveInfo) {
        liveInfoCallback?.onSuccess(liveInfo.toLiveInfo())
    }
}
