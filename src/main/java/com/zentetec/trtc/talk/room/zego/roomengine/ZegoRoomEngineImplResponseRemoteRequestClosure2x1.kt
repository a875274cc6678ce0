package com.zentetec.trtc.talk.room.zego.roomengine

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ZegoRoomEngineImplResponseRemoteRequestClosure2x1 :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit
{
    // Catch handler: printing is the only effect; the flow completes without emitting.
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable)
    {
        e.printStackTrace()
    }
}
