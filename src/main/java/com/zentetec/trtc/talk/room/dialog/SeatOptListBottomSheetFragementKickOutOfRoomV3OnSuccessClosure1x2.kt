/*
 * Success callback for the kick-out-of-room request that receives the response and ignores it,
 * whatever its result code.
 */
package com.zentetec.trtc.talk.room.dialog

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

/** 踢出房间请求回调 */
internal object SeatOptListBottomSheetFragementKickOutOfRoomV3OnSuccessClosure1x2 :
    (GamResponse<Empty>) -> Unit {
    override fun invoke(response: GamResponse<Empty>) {
    }
}
