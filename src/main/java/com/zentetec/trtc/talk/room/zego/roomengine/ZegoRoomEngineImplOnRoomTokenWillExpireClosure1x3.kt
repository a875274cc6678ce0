/*
 * Collects a room token response and, when it succeeds with data, logs it and passes the new token
 * to the shared static engine for the room id given at construction.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.TokenData
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ZegoRoomEngineImplOnRoomTokenWillExpireClosure1x3(
    private val roomEngine: ZegoRoomEngineImpl,
    private val roomId: String
) : FlowCollector<GamResponse<TokenData>> {

    override suspend fun emit(response: GamResponse<TokenData>) {
        // Failed responses, and successful ones with null data, are dropped with no log and no
        // renewal.
        if (response.isSuccessful && response.data != null) {
            Logger.info(
                roomEngine.TAG,
                "onRoomTokenWillExpire,roomID:$roomId, getRoomToken success:${response.data}"
            )
            ZegoRoomEngineImpl.engine.renewToken(roomId, response.data!!.data)
        }
    }
}
