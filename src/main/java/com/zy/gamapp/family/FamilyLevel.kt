package com.zy.gamapp.family

/**
 * description:家族等级
 */
data class FamilyLevel(
    val difference: Int,
    val exp: Int,
    val id: Int,
    val level: Int,
    val memberNum: Int,
    val setting: String,
)
