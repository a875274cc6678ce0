package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// 异常处理
internal class ZegoRoomEngineImplGetUserInfoFromApiClosure1x1(
    private val callback: RoomDefine.GetUserInfoCallback?
) : suspend (FlowCollector<GamResponse<ApplyEntity>>, Throwable) -> Unit {
    /**
     * Handler for an exception thrown upstream in the user-info flow. It prints the trace and
     * reports the failure to the callback.
     */
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<ApplyEntity>>,
        e: Throwable
    ) {
        e.printStackTrace()
        callback?.onError(CommonDefine.Error.FAILED, "网络异常")
    }
}
