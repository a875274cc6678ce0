/*
 * Flat per-user record of profile and room fields, plus a RoomDefine.Request value.
 */
package com.zentetec.trtc.talk.room.bean

import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * Only request is a var, so it can be reassigned in place, and because it is part of equals and
 * hashCode, that changes equality.
 */
data class ApplyItem(
    val nickName: String,
    val partyValue: Int,
    val richLevel: Int,
    val userId: Int,
    val headImgUrl: String,
    val age: Int,
    val gender: Int,
    var request: RoomDefine.Request,
    val role: Int,
    val muteUntil: Long
)
