package com.zy.gamapp.family

/**
 * Member statistics row; each count pairs with its ratio for the same bucket.
 */
data class MemberForm(
    val activeNum: Int,    //活跃数
    val genderNum: Int,    //男人数或女人数
    val activeRatio: Double,  //活跃占比
    val birthYear: String,  //出生年份
    val birthYearNum: Int,    //此年出生的人
    val birthYearRatio: Double,  //出生年占比
    val gender: Int,   //2女，1男
    val genderRatio: Double,  //性别占比
    val province: String,  //省份
    val provinceNum: Int,  //此省份人数
    val provinceRatio: Double  //省份占比
)
