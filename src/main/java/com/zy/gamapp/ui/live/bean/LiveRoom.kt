/*
 * LiveRoom holds one user's live-room profile as read-only properties. These cover the levels, fan
 * count, numeric and boolean status flags, and the nested fan, family and decoration data.
 */
package com.zy.gamapp.ui.live.bean

import com.zy.gamapp.model.responseBean.DressUp

import java.util.ArrayList

/**
 * As a data class, equals, hashCode and copy use every constructor property. This includes the
 * elements of decorateResources, so two rooms differing only in list contents are unequal.
 */
data class LiveRoom(
    val age: Int,
    val userGender: Int,
    val crystalLevel: Int,
    val expLevel: Int,
    val richLevel: Int,
    val fansNum: Int,
    val charmLevel: Int,
    val type: Int,
    val nobleCardLevel: Int,
    val forbidMsg: Int,
    val black: Int,
    val location: String,
    val userId: String,
    val nickName: String,
    val headImgUrl: String,
    val anchorHeadImg: String,
    val isLike: Boolean,
    val hideLevel: Boolean,
    val hideFans: Boolean,
    val userManager: Boolean,
    val wishRuler: Boolean,
    val decorateResources: ArrayList<DressUp>,
    val fansMember: FansMember,
    val familyMember: FamilyMember,
)
