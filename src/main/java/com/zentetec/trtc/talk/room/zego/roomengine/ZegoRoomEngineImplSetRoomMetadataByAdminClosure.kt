/*
 * Adapts an IM SDK V2TIMCallback onto the room action callback, so a metadata write reports its
 * result in the room's own error terms.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMCallback
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class ZegoRoomEngineImplSetRoomMetadataByAdminClosure(private val callback: RoomDefine.ActionCallback?) :
    V2TIMCallback {
    override fun onError(errorCode: Int, errorMsg: String?) {
        // The SDK error code is dropped; the caller only sees FAILED and the SDK message after a
        // fixed prefix.
        callback?.onError(
            CommonDefine.Error.FAILED,
            "setRoomMetadata failed:$errorMsg"
        )
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
