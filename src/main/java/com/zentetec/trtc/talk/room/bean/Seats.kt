/*
 * Pairs a list of PartyMicUser entries with a single integer party value.
 */
package com.zentetec.trtc.talk.room.bean

data class Seats(
    val partyMicUsers: List<PartyMicUser>,
    val partyValue: Int
)
