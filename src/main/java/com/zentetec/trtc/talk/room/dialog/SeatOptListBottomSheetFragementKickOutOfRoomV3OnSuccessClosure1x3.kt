/*
 * Failure callback for the kick-out request that accepts the error code and ignores it.
 */
package com.zentetec.trtc.talk.room.dialog

/** 踢出房间请求回调失败 */
internal object SeatOptListBottomSheetFragementKickOutOfRoomV3OnSuccessClosure1x3 :
    (Int) -> Unit {
    override fun invoke(errorCode: Int) {
    }
}
