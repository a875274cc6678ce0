/*
 * Holds one user's profile and call settings as an immutable value.
 */
package com.zentetec.trtc.talk.room.bean

/**
 * Every field is a non-null val with no default, so each must be supplied.
 */
data class UserInfo(
    val age: Int,
    val autoRejectVideoCall: Boolean,
    val autoRejectVoiceCall: Boolean,
    val birthday: String,
    val gender: Int,
    val headImgUrl: String,
    val hideLocation: Boolean,
    val isCp: Boolean,
    val nickName: String,
    val nickNameStatus: Int,
    val officialAccount: Int,
    val online: Int,
    val userId: Int
)
