/*
 * Immutable record of four non-null strings that identify a user and a request.
 */
package com.zentetec.trtc.talk.room.bean

data class SimpleUser(
    val userId: String,
    val name: String,
    val avatar: String,
    val requestId: String
)
