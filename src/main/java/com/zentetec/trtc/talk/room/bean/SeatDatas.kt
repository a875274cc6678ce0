/*
 * Wraps a single seat list, so equality compares the list's elements in order.
 */
package com.zentetec.trtc.talk.room.bean

data class SeatDatas(
    val seatList: List<Seat>
)
