/*
 * Adapts the SDK seat list callback to RoomDefine.GetSeatListCallback. Each seat is converted with
 * toSeatInfo, and any error is converted with toRoomError.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

class GetSeatListCallbackWrapper(private val getSeatListCallback: RoomDefine.GetSeatListCallback) :
    TUIRoomDefine.GetSeatListCallback {
    override fun onSuccess(seatList: List<TUIRoomDefine.SeatInfo?>?) {
        // List size and order are kept: a null seat stays a null entry, and a null list is
        // forwarded as null.
        val seatInfoList = seatList?.map { seatInfo ->
            seatInfo?.let { it.toSeatInfo() }
        }
        getSeatListCallback.onSuccess(seatInfoList)
    }

    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        val roomError = error?.let { it.toRoomError() }
        getSeatListCallback.onError(roomError, message)
    }
}
