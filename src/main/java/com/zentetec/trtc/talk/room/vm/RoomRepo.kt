package com.zentetec.trtc.talk.room.vm

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.flow

/**
 * Each call returns a cold flow, so the request is sent once per collection and never when the
 * flow is not collected.
 */
class RoomRepo  {

    /**
     * 切换麦位模式
     */
    fun updateRoomSeatModeByAdmin(roomId: String,  micMode: String) =
        flow<GamResponse<Empty>>(RoomRepoUpdateRoomSeatModeByAdminClosure(roomId, micMode, this))

    /**
     * 管理员抱用户上麦
     */
    fun takeUserOnSeatByAdmin(roomId: String,requestId:String, userId:String) =
        flow<GamResponse<Empty>>(RoomRepoTakeUserOnSeatByAdminClosure(roomId, requestId, userId, this))

}
