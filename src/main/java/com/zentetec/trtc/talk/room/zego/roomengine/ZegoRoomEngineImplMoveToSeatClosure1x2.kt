/*
 * Turns one server response carrying Applies into the action callback's result: a successful
 * response calls onSuccess, and any other response calls onError with FAILED and the server's
 * result text.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ZegoRoomEngineImplMoveToSeatClosure1x2(
    private val callback: RoomDefine.ActionCallback?,
) : FlowCollector<GamResponse<Applies>> {
    override suspend fun emit(response: GamResponse<Applies>) {
        if (response.isSuccessful) {
            callback?.onSuccess()
        } else {
            // The callback is nullable, so with no callback both outcomes are dropped without a
            // trace.
            callback?.onError(
                CommonDefine.Error.FAILED,
                response.resultInfo
            )
        }
    }
}
