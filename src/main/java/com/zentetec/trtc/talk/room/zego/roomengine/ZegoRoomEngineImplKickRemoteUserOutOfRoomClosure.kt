/*
 * Adapts the IM SDK's group-member operation callback to the room's ActionCallback. SDK errors and
 * any member result that is not a success become FAILED, with a kickRemoteUserOutOfRoom message.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

class ZegoRoomEngineImplKickRemoteUserOutOfRoomClosure(
    private val callback: RoomDefine.ActionCallback?
) :
    V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    /**
     * The SDK error code is dropped and only desc is kept. A null desc prints as "null" in the
     * message.
     */
    override fun onError(code: Int, desc: String?) {
        callback?.onError(CommonDefine.Error.FAILED, "kickRemoteUserOutOfRoom failed:$desc")
    }

    /**
     * The call counts as success only when every per-member operation result is a success.
     */
    override fun onSuccess(t: List<V2TIMGroupMemberOperationResult>) {
       // An empty result list passes all() and so counts as success.
       if (t.all { it.result == V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC }) {
           callback?.onSuccess()
       } else {
           callback?.onError(CommonDefine.Error.FAILED, "kickRemoteUserOutOfRoom failed")
       }
    }
}
