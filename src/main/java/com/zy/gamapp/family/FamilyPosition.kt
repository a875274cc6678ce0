/*
 * Read-only value record for a family position; equality and copy cover all seven fields.
 */
package com.zy.gamapp.family

data class FamilyPosition(
    val familyId: String,
    val maxNum: Int,
    val permission: String,
    val permissionList: List<Permission>,
    val positionId: Int,
    val positionLevel: Int,
    val positionName: String
)
