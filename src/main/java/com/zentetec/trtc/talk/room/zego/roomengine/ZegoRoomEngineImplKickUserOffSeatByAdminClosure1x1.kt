package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// 异常处理
internal class ZegoRoomEngineImplKickUserOffSeatByAdminClosure1x1 :
    suspend (FlowCollector<GamResponse<Applies>>, Throwable) -> Unit {
    /**
     * Exception handler for the kick-off-seat flow. It prints the trace only and does not notify
     * the callback.
     */
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<Applies>>,
        e: Throwable
    ) {
        e.printStackTrace()
    }
}
