/*
 * Holds a voice party response and converts its VoiceRoomInfo into the room library's RoomInfo.
 */
package com.zy.gamapp.ui.voiceroom.bean

import com.zy.gamapp.model.responseBean.LiveRoomResponse
import com.zentetec.trtc.talk.room.common.RoomDefine

class VoicePartyResponse {
    var userLikeList: ArrayList<LiveRoomResponse.LikeLiver>? = null
    var partyInfo: VoiceRoomInfo?=null
    var voicePartyInfos:ArrayList<VoicePartyList>?=null

}

// 扩展函数：将 VoiceRoomInfo 转换为 RoomInfo
fun VoiceRoomInfo.toRoomInfo(): RoomDefine.RoomInfo {
    // Each call builds a new RoomInfo and only reads the source fields.
    val roomInfo = RoomDefine.RoomInfo()

    roomInfo.roomId = this.roomId
    roomInfo.name = this.partyTitle
    roomInfo.ownerAvatarUrl = this.partyAvatar
    // Seats are always enabled here, and seat capacity comes straight from micCount.
    roomInfo.isSeatEnabled = true
    roomInfo.maxSeatCount = this.micCount

    // 转换 micMode 到 SeatMode，非 FreeToTake 时均为申请上麦
    val seatMode = if ("FreeToTake" == this.micMode) {
        // The match is exact and case-sensitive, so "freeToTake" or a null micMode becomes
        // APPLY_TO_TAKE.
        RoomDefine.SeatMode.FREE_TO_TAKE
    } else {
        RoomDefine.SeatMode.APPLY_TO_TAKE
    }
    roomInfo.seatMode = seatMode

    // 设置房主ID
    roomInfo.ownerId = this.partyOwner.toString()

    // 设置 token
    roomInfo.token = this.zegoToken

    return roomInfo
}
