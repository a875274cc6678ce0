/*
 * Groups box entries with two activity counts; the list stays mutable.
 */
package com.zy.gamapp.family

data class FamilyBox(
    val boxList: ArrayList<FamilyBoxItem>,
    val familyActiveNum: Int,
    val nextActiveNum: Int
)
