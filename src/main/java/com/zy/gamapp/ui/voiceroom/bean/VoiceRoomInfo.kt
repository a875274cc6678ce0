/*
 * Holds one voice room's details, plus its owner's profile and stats, as a single
 * Java-serializable value; every field is read-only except isAnchor.
 */
package com.zy.gamapp.ui.voiceroom.bean

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor field, isAnchor included, so setting it
 * makes the object unequal to an otherwise identical copy; all fields are primitives or Strings,
 * so default serialization works, and a non-serializable field type would fail at runtime.
 */
data class VoiceRoomInfo(
    val id: Long,
    val roomId : String,
    val managerCount : Int,
    val micCount : Int,
    val onMicCount: Int,
    val ownerState: Int,
    val isLike: Boolean,
    val micMode: String,
    val familyName: String,
    val familyId: Int,
    val partyAvatar: String,
    val partyBg: String,
    val partyBiz: String,
    val partyOwner: Long,
    val partyStatus: Int,
    val partyTitle: String,
    val partyTip: String,
    val auditingTitle: String,
    val auditingBg: String,
    val auditToast: String,
    val auditingAvatar: String,
    val auditingTip: String,
    val partyVisible: Int,
    var isAnchor: Boolean = false, // 是否是主持人

    val gender: Int,
    val age: Int,
    val partyValue: Long,
    val viewNum: Int,
    val giftValue: Long,
    val duration: String,
    val headImgUrl: String,
    val nickName: String,
    val seq: String,
    val createTime: Long,
    val modifyTime: Long,
    val startTime: Long,
    val partyChannel: Int,
    val zegoToken: String
): Serializable
