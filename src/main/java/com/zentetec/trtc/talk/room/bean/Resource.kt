/*
 * Immutable data holder whose seven properties all take part in equality, hashing and copy.
 */
package com.zentetec.trtc.talk.room.bean

data class Resource(
    val decorateId: Int,
    val fontColor: String,
    val md5: String,
    val name: String,
    val type: Int,
    val url: String,
    val userId: Int
)
