package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for the admin take-on-seat flow: it prints the stack trace and reports the failure
 * to the callback.
 */
internal class ZegoRoomEngineImplTakeUserOnSeatByAdminClosure1x1(
    private val callback: RoomDefine.RequestCallback?,
    private val requestId: String,
    private val userId: String
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        e.printStackTrace()
        callback?.onError(requestId, userId, CommonDefine.Error.FAILED, "网络异常")
    }
}
