/*
 * Holds one rank entry as an immutable value; equality compares all six fields.
 */
package com.zy.gamapp.family

/**
 * Only toUserBase accepts null; every other field must be supplied.
 */
data class Rank  (
    val distanceValue: Int,
    val rankValue: Int,
    val userBase: UserInfo,
    val toUserBase: UserInfo?,
    val userId: Int,
    val rank: Int
)
