package com.zy.gamapp.family

/**
 * Immutable member profile compared by value; gender is a raw integer and userId a string.
 */
data class CPToMember(
    val gender: Int,
    val headImgUrl: String,
    val nickName: String,
    val userId: String,
    val decorHead: String
)
