/*
 * Immutable pair of a String code and a message, so codes are compared as text.
 */
package com.zentetec.trtc.talk.room.bean

data class Error(
    val code: String,
    val message: String
)
