/*
 * Immutable single-field value; equality compares only the position name.
 */
package com.zy.gamapp.ui.live.bean

data class FamilyMemberPosition(val positionName: String)
