/*
 * Reports any exception from the seat-list flow as FAILED with a fixed network-error message; its
 * signature fits the kotlinx Flow.catch action.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import com.zentetec.trtc.talk.room.bean.SeatDatas
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取麦位列表的错误处理器
 * 捕获网络异常并打印错误信息，通过回调返回失败
 */
internal class ZegoRoomEngineImplGetSeatListClosure1x1(
    private val callback: RoomDefine.GetSeatListCallback?
) : suspend (FlowCollector<GamResponse<SeatDatas>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<SeatDatas>>, e: Throwable) {
        e.printStackTrace()
        // The collector is unused, so nothing is emitted after the failure.
        callback?.onError(CommonDefine.Error.FAILED, "网络异常")
    }
}
