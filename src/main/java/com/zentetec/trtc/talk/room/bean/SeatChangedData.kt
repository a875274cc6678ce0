/*
 * Bundles three separate seat lists; nothing here checks how the lists relate to each other.
 */
package com.zentetec.trtc.talk.room.bean

data class SeatChangedData(
    val leftList: List<Seat>,
    val seatList: List<Seat>,
    val seatedList: List<Seat>
)
