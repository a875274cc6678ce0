/*
 * Turns each seat-application list response into the RequestListCallback result: on success the
 * server's apply entries are each converted with toApplyRequest, and on failure FAILED and
 * resultInfo are reported.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.toApplyRequest
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取麦位申请列表的流收集器
 * 将网络返回的申请数据转换为应用层模型，通过回调返回
 * @param callback 列表操作结果回调，非空时触发成功/失败
 */
internal class ZegoRoomEngineImplGetSeatApplicationListClosure1x2(
    private val callback: RoomDefine.RequestListCallback?
) : FlowCollector<GamResponse<Applies>> {

    override suspend fun emit(value: GamResponse<Applies>) {
        if (value.isSuccessful) {
            val applyList = value.data?.applyOnMicList
            // A missing data object or list yields an empty list, so the caller gets onSuccess
            // with no items rather than an error.
            val request = if (applyList == null) {
                emptyList()
            } else {
                // map keeps server order and count, so two server entries become two requests in
                // the same order.
                applyList.map { request ->
                    request.toApplyRequest()
                }
            }
            callback?.onSuccess(request)
        } else {
            callback?.onError(
                CommonDefine.Error.FAILED, value.resultInfo
            )
        }
    }
}
