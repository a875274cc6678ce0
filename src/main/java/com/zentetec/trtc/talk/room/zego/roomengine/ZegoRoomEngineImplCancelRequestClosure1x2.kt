/*
 * Maps each response of the seat-request cancel flow onto the action callback: a successful
 * response calls onSuccess, any other calls onError with FAILED and the server's result text.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 取消麦位申请的流收集器
 * @param callback 操作结果回调，非空时触发成功/失败
 */
internal class ZegoRoomEngineImplCancelRequestClosure1x2(
    private val callback: RoomDefine.ActionCallback?
) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        if (value.isSuccessful) {
            callback?.onSuccess()
        } else {
            // Unlike the seat list collector, no fallback message is given here.
            callback?.onError(
                CommonDefine.Error.FAILED, value.resultInfo
            )
        }
    }
}
