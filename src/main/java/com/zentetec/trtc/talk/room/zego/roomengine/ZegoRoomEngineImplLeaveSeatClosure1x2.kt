/*
 * Handles the leave-seat response and logs its result code and info. On success it mutes local
 * audio on the engine before telling the callback. Otherwise it passes resultInfo to onError with
 * FAILED.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.Applies
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收下麦流数据接口结果
 */
internal class ZegoRoomEngineImplLeaveSeatClosure1x2(
    private val roomEngine: ZegoRoomEngineImpl,
    private val callback: RoomDefine.ActionCallback?
) : FlowCollector<GamResponse<Applies>> {
    override suspend fun emit(response: GamResponse<Applies>) {
        Logger.info(
            roomEngine.TAG,
            "leaveSeat result:${response.resultCode} , info:${response.resultInfo}"
        )
        if (response.isSuccessful) {
            // Muting comes before onSuccess, so the caller hears of success only after
            // muteLocalAudio has returned.
            roomEngine.muteLocalAudio()
            Logger.info(roomEngine.TAG, "leaveSeat stopPublishingStream")
            callback?.onSuccess()
        } else {
            callback?.onError(CommonDefine.Error.FAILED, response.resultInfo)
        }
    }
}
