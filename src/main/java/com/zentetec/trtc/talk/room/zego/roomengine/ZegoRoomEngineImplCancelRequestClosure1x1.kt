package com.zentetec.trtc.talk.room.zego.roomengine

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 取消麦位申请的错误处理器
 * 捕获网络异常并打印错误信息，不调用callback
 */
internal class ZegoRoomEngineImplCancelRequestClosure1x1 :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The exception is only printed; the collector is never emitted to and no callback fires,
        // so a caller waiting on the result gets nothing.
        e.printStackTrace()
    }
}
