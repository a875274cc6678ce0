package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// 异常处理
internal class ZegoRoomEngineImplLeaveSeatClosure1x1(
    private val callback: RoomDefine.ActionCallback?
) : suspend (FlowCollector<GamResponse<Applies>>, Throwable) -> Unit {
    /**
     * Exception handler for the leave-seat flow. It prints the trace and reports the failure to the
     * callback.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>, e: Throwable) {
        e.printStackTrace()
        callback?.onError(CommonDefine.Error.FAILED, "网络异常")
    }
}
