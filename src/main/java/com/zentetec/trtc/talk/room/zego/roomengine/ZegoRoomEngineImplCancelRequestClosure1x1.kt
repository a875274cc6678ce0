/*
 * Reports an exception from the seat-request cancel flow as FAILED with a fixed network-error
 * message; its signature fits the action taken by the kotlinx Flow.catch operator.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 取消麦位申请的错误处理器
 * 捕获网络异常并打印错误信息，通过回调返回失败
 */
internal class ZegoRoomEngineImplCancelRequestClosure1x1(
    private val callback: RoomDefine.ActionCallback?
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    /**
     * The collector is never used, so no fallback value is emitted.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        e.printStackTrace()
        callback?.onError(CommonDefine.Error.FAILED, "网络异常")
    }
}
