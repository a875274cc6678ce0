/*
 * Has the shape of a Flow catch action for take-seat responses: it logs the exception, reports the
 * failed request, and forgets it in the engine.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.TakeSeatResult
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ZegoRoomEngineImplTakeSeatClosure1x1(
    private val roomEngine: ZegoRoomEngineImpl,
    private val callback: RoomDefine.RequestCallback?,
    private val requestId: String
) : suspend (FlowCollector<GamResponse<TakeSeatResult>>, Throwable) -> Unit
{
    override suspend fun invoke(collector: FlowCollector<GamResponse<TakeSeatResult>>, e: Throwable)
    {
        e.printStackTrace()
        Logger.e(roomEngine.TAG, "takeSeat exception:${e.message}")
        // The error is reported under the request id and the local user's ID, with FAILED and a
        // fixed text instead of the exception message.
        callback?.let {
            it.onError(
                requestId,
                roomEngine.zegoUser.userID,
                CommonDefine.Error.FAILED,
                "服务异常"
            )
        }
        // This runs even without a callback, so a failed request id never stays in requests.
        roomEngine.requests.remove(requestId)
    }
}
