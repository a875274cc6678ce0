/*
 * Describes one family party entry, with its users on mic kept as a list of MicUser records.
 */
package com.zy.gamapp.ui.voiceroom.bean

/**
 * Every field is required, since none has a default.
 */
data class FamilyPartiesItem(
    val audienceCount: Int,
    val createTime: Long,
    val duration: Int,
    val familyId: Int,
    val familyName: String,
    val giftValue: Int,
    val id: Long,
    val managerCount: Int,
    val micCount: Int,
    val micMode: String,
    val micUsers: List<MicUser>,
    val partyAvatar: String,
    val partyTitle: String
)
