/*
 * Maps one response of the lock-seat request onto an ActionCallback. Success calls onSuccess; any
 * other result calls onError with FAILED and the server's resultInfo as the message.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收锁定麦位流数据接口结果
 */
internal class ZegoRoomEngineImplLockSeatByAdminClosure1x2(
    private val callback: RoomDefine.ActionCallback?
) : FlowCollector<GamResponse<Applies>> {
    override suspend fun emit(response: GamResponse<Applies>) {
        // The Applies payload is not read, so only the success flag decides the outcome.
        if (response.isSuccessful) {
            callback?.onSuccess()
        } else {
            callback?.onError(CommonDefine.Error.FAILED, response.resultInfo)
        }
    }
}
