/*
 * Holds one recent user's profile, with integer gender, online and id fields.
 */
package com.zy.gamapp.family

data class RecentUserInfo(
    val gender: Int,
    val headImgUrl: String,
    val nickName: String,
    val online: Int,
    val userId: Int
)
