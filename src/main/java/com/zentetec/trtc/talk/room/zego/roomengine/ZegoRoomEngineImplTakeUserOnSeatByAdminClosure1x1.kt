package com.zentetec.trtc.talk.room.zego.roomengine

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for the admin take-on-seat flow: it only prints the stack trace, so the callback
 * never hears of it.
 */
internal class ZegoRoomEngineImplTakeUserOnSeatByAdminClosure1x1 :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        e.printStackTrace()
    }
}
