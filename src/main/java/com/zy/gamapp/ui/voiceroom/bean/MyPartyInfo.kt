/*
 * Immutable record of one voice party: its counts, timestamps, owner and family fields, status
 * codes, and the users on mic as VoiceMicUser entries.
 */
package com.zy.gamapp.ui.voiceroom.bean

import java.util.ArrayList

/**
 * As a data class, equality and copy cover every field, and micUsers is compared element by
 * element.
 */
data class MyPartyInfo(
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
    val modifyTime: Long,
    val onMicCount: Int,
    val ownerState: Int,
    val partyBiz: String,
    val partyOwner: Int,
    val partyStatus: Int,
    val partyAvatar: String,
    val partyTitle: String,
    val partyValue: Int,
    val partyVisible: Int,
    val micUsers:ArrayList<VoiceMicUser>,
    val seq: String,
    val startTime: Long
)
