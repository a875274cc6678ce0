/*
 * Holds one user's profile with non-null levels, a String userId and dates as text; unlike
 * UserBase, not Serializable.
 */
package com.zy.gamapp.family

data class UserBaseXX(
    val accountStatus: Int,
    val age: Int,
    val banned: Boolean,
    val birthday: String,
    val charmLevel: Int,
    val closedDate: String,
    val gender: Int,
    val headImgUrl: String,
    val hideLevel: Boolean,
    val nickName: String,
    val richLevel: Int,
    val userId: String
)
