/*
 * Groups a diamond amount, a list of recruitment items, one single recruitment item and the
 * recruitment detail records.
 */
package com.zy.gamapp.family

data class FamilyRecruit(
    val diamond: Int,
    val familyRecruitments: ArrayList<FamilyRecruitItem>,  //自定义招募模式及默认招募模式列表，
    val familyRecruitment: FamilyRecruitItem,
    val familyRecruitmentRecords: ArrayList<FamilyRecruitDetailItem>
)
