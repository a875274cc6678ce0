package com.zentetec.trtc.talk.room.zego.roomengine

import com.zy.gamapp.network.model.GamResponse
import com.zentetec.trtc.talk.room.bean.SeatDatas
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取麦位列表的错误处理器
 * 捕获网络异常并打印错误信息，不调用callback
 */
internal class ZegoRoomEngineImplGetSeatListClosure1x1 :
    suspend (FlowCollector<GamResponse<SeatDatas>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<SeatDatas>>, e: Throwable) {
        // The exception is only printed; callback is never called, so callers get no result on a
        // network error.
        e.printStackTrace()
    }
}
