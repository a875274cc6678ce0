/*
 * Immutable holder for one family's details; member counts and exp are nullable strings, while the
 * two percentages are nullable floats defaulting to zero.
 */
package com.zy.gamapp.model.responseBean

data class FamilyInfo(
    val familyId: Int = 0,
    val familyName: String? = null,
    val coverImage: String? = null,
    val exp: String? = null,
    val memberNum: String? = null,
    val sameMemberNum: String? = null,
    val province: String? = null,
    val samePorvMemberPercent: Float? = 0.0f,
    val diffGenderPercent: Float? = 0.0f,
    val declaration: String? = null
)
