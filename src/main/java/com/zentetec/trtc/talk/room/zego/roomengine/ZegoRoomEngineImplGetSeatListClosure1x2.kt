/*
 * Logs every seat-list response, then either converts its seats with toSeatInfo and passes them to
 * GetSeatListCallback, or reports FAILED with the server text.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.google.gson.Gson
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.SeatDatas
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.toSeatInfo
import com.zy.gamapp.network.model.GamResponse
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取并转换麦位列表数据的收集器
 * 负责：1. 记录麦位列表日志；2. 转换网络返回的麦位数据为应用层模型；3. 回调给上层
 * @param owner 所属引擎实例（用于获取TAG）
 * @param callback 麦位信息回调，非空时触发成功/失败的回调
 */
internal class ZegoRoomEngineImplGetSeatListClosure1x2(
    private val owner:ZegoRoomEngineImpl,
    private val callback: RoomDefine.GetSeatListCallback?
) : FlowCollector<GamResponse<SeatDatas>> {

    override suspend fun emit(value: GamResponse<SeatDatas>) {
        // Serializes the whole response with a new Gson on each emit and logs it at error level
        // together with the current thread name.
        Logger.e(
            owner.TAG,
            "thread:${Thread.currentThread().name},getSeatList:${Gson().toJson(value)}"
        )
        // A null data or seatList still counts as success and yields an empty list; on failure, a
        // null resultInfo is replaced by a fixed message.
        if (value.isSuccessful) {
            // 成功：转换麦位列表数据
            callback?.onSuccess(
                value.data?.seatList?.let { seats ->
                    seats.map {
                        // Each seat maps one to one, keeping server order.
                        seat -> seat.toSeatInfo()
                    }
                } ?: Collections.emptyList()
            )
        } else {
            // 失败：触发错误回调
            callback?.onError(
                CommonDefine.Error.FAILED,
                value.resultInfo ?: "fetch seat list failed"
            )
        }
    }
}
