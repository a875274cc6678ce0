/*
 * Reports any exception from the seat-application list flow as FAILED with a fixed network-error
 * message; its signature fits the kotlinx Flow.catch action.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取麦位申请列表的错误处理器
 * 捕获网络异常并通过回调返回错误信息
 * @param callback 列表操作结果回调，异常时触发失败回调
 */
internal class ZegoRoomEngineImplGetSeatApplicationListClosure1x1(
    private val callback: RoomDefine.RequestListCallback?
) : suspend (FlowCollector<GamResponse<Applies>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>, e: Throwable) {
        // Only the stack trace keeps the real cause; the callback never sees the exception.
        e.printStackTrace()
        callback?.onError(
            CommonDefine.Error.FAILED,
            "网络异常"
        )
    }
}
