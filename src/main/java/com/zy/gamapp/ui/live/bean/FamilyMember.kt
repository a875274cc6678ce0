/*
 * Immutable holder of a member's position level, new-member mark and forbid flag.
 */
package com.zy.gamapp.ui.live.bean

data class FamilyMember(
    val positionLevel: Int,
    val newFamilyMemberMark: Int,
    val isForbid: Boolean
)
