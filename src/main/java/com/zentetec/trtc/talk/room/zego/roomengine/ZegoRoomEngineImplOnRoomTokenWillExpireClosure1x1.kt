/*
 * Has the shape of a Flow catch action for token responses: it takes the collector and the thrown
 * error, and reports nothing to callers.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.bean.TokenData
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Only prints failures of the room token request.
class ZegoRoomEngineImplOnRoomTokenWillExpireClosure1x1 :
    suspend (FlowCollector<GamResponse<TokenData>>, Throwable) -> Unit
{
    override suspend fun invoke(collector: FlowCollector<GamResponse<TokenData>>, e: Throwable)
    {
        // Nothing is emitted to the given collector after the failure.
        e.printStackTrace()
    }
}
