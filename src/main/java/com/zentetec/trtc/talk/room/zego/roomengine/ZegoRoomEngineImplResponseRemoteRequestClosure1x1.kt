package com.zentetec.trtc.talk.room.zego.roomengine

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ZegoRoomEngineImplResponseRemoteRequestClosure1x1 :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit
{
    // Catch handler: the exception is printed and swallowed, so the callback never hears of it.
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable)
    {
        e.printStackTrace()
    }
}
