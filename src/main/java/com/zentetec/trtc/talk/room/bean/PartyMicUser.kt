/*
 * Flat record of one user's mic-seat entry in a party, with timestamps and state.
 */
package com.zentetec.trtc.talk.room.bean

data class PartyMicUser(
    val createTime: Long,
    val gender: Int,
    val id: Int,
    val joinTime: Long,
    val micIndex: Int,
    val partyId: Int,
    val partyValue: Int,
    val state: Int,
    val uid: Int,
    val updateTime: Long
)
