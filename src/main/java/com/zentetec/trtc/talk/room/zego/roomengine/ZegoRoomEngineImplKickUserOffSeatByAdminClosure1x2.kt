/*
 * Maps one response of the kick-off-seat request onto an ActionCallback. A successful response
 * calls onSuccess; anything else calls onError with FAILED and the server's resultInfo.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收弹出麦位流数据接口结果
 */
internal class ZegoRoomEngineImplKickUserOffSeatByAdminClosure1x2(
    private val callback: RoomDefine.ActionCallback?
) : FlowCollector<GamResponse<Applies>> {
    override suspend fun emit(response: GamResponse<Applies>) {
        // Only isSuccessful is checked, so the Applies payload is ignored.
        if (response.isSuccessful) {
            callback?.onSuccess()
        } else {
            callback?.onError(CommonDefine.Error.FAILED, response.resultInfo)
        }
    }
}
