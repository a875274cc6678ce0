/*
 * Immutable record of one family membership entry: ids, counters, position level, status, mute and
 * do-not-disturb flags.
 */
package com.zy.gamapp.family

data class Mine(
    val contValue: Int,
    val createDate: Long,
    val diamond: Int,
    val familyId: Int,
    val id: Int,
    val muteStatus: Boolean,
    val noDisturb: Boolean,
    val positionLevel: Int,
    val newFamilyMemberMark: Int,  //是否是新成员
    val quartz: Int,
    val status: Int,
    val userId: Int
)
