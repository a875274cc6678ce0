/*
 * Collects the server response to an admin's request to put a user on a seat, and reports only
 * failures to the callback.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ZegoRoomEngineImplTakeUserOnSeatByAdminClosure1x2(
    private val callback: RoomDefine.RequestCallback?,
    private val requestId: String,
    private val userId:String
):FlowCollector<GamResponse<Empty>>{
    override suspend fun emit(response: GamResponse<Empty>) {
        // On success no callback is made. On failure onError gets FAILED and the server's
        // resultInfo.
        if(!response.isSuccessful){
            callback?.onError(requestId,userId,CommonDefine.Error.FAILED,response.resultInfo)
        }
    }

}
