/*
 * Serializable bundle of room settings, holding empty strings and zero seats until the caller
 * fills them in.
 */
package com.zentetec.trtc.talk.room.ui.entities

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import java.io.Serializable

class RoomParams : Serializable {
    var roomId = ""
    var roomName = ""
    var maxSeatCount = 0
    /**
     * Defaults to free-to-take seating unless another mode is set.
     */
    var seatMode: TUIRoomDefine.SeatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE

}
