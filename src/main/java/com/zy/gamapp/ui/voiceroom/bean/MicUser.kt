/*
 * Holds the gender, head image URL and user id of one mic user.
 */
package com.zy.gamapp.ui.voiceroom.bean

data class MicUser(
    val gender: Int,
    val headImgUrl: String,
    val userId: Int
)
