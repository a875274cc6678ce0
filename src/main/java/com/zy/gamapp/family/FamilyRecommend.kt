/*
 * Holds one recommended family with its percentages, counts, province and a cashbox that may be
 * null.
 */
package com.zy.gamapp.family

data class FamilyRecommend(
    val family: Family,
    val diffGenderPercent: Float,
    val samePorvMemberPercent: Float,
    val province: String,
    val sameMemberNum: Float,
    val speakNum: Float,
    val familyCashbox: CrashBox?,
)
