/*
 * Holds one blacklisted user's profile fields, keyed by an integer userId.
 */
package com.zy.gamapp.family

data class BlackListItem(
    val accountStatus: Int,
    val gender: Int,
    val headImgUrl: String,
    val nickName: String,
    val userId: Int,
    val age: Int
)
