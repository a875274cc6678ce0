/*
 * Immutable value that pairs a seq string and an Int user id with a UserInfo.
 */
package com.zentetec.trtc.talk.room.bean

data class ApplicationRequest(
    val seq: String,
    val userId: Int,
    val userInfo: UserInfo
)
