/*
 * Logs the outcome of a quitGroup call on the IM SDK under outer's TAG, at error level for both
 * failure and success.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMCallback
import com.zentetec.trtc.talk.room.api.Logger

class ZegoRoomEngineImplV2TIMAdvancedMsgListenerOnRecvNewMessageClosure1x3(private val outer: ZegoRoomEngineImpl) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        Logger.e(outer.TAG, "quitGroup onError:$code,desc:$desc")
    }

    override fun onSuccess() {
        Logger.e(outer.TAG, "quitGroup onSuccess")
    }
}
