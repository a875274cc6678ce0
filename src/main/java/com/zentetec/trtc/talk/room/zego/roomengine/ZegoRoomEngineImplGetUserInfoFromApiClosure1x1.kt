package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// 异常处理
internal class ZegoRoomEngineImplGetUserInfoFromApiClosure1x1 :
    suspend (FlowCollector<GamResponse<ApplyEntity>>, Throwable) -> Unit {
    /**
     * Handler for an exception thrown upstream in the user-info flow. It only prints the trace and
     * emits nothing, so the callback is never invoked on failure.
     */
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<ApplyEntity>>,
        e: Throwable
    ) {
        e.printStackTrace()
    }
}
