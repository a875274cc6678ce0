/*
 * Seat occupant record whose identity is its userId alone: equals and hashCode ignore name,
 * avatar, index and selection, so collections treat two entries with the same userId as one seat
 * user.
 */
package com.zy.gamapp.ui.voiceroom.bean

import java.util.Objects

data class SeatUser(
    var userId: String?,
    var nickName: String?,
    var headImgUrl: String?,
    var index: Int?,
    var isSelect:Boolean
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatUser) return false
        val seatUser = other as SeatUser?
        return if (userId != seatUser!!.userId) false else true
    }

    override fun hashCode(): Int {
        return Objects.hash(userId)
    }

    override fun toString(): String {
        return "SeatUser(userId=$userId, nickName=$nickName, headImgUrl=$headImgUrl, index=$index, isSelect=$isSelect)"
    }

}
