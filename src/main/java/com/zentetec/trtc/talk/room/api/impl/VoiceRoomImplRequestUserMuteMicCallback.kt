/*
 * Converts an IM SDK callback into the app's ActionCallback. An error becomes a null error
 * carrying the SDK description, or "Unknown error" when that is null.
 */
package com.zentetec.trtc.talk.room.api.impl

import com.tencent.imsdk.v2.V2TIMCallback
import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * 邀请 用户闭麦 回调处理
 *
 * @property actionCallback 行为回调处理
 */
class VoiceRoomImplRequestUserMuteMicCallback (
    val actionCallback: RoomDefine.ActionCallback?
) : V2TIMCallback {

    override fun onSuccess() {
        actionCallback?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        actionCallback?.onError(null, desc ?: "Unknown error")
    }
}
