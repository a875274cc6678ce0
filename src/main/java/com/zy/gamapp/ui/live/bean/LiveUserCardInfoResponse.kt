/*
 * A mutable holder for a user card's data. It combines an optional LiveRoom profile with the party
 * role, gift wall counts, the viewer's own manager and family-invite flags, family details,
 * relation records and a mic seat id. Callers set fields individually, and isLinkUser derives its
 * value from liveMicId.
 */
package com.zy.gamapp.ui.live.bean

import android.text.TextUtils

import com.zy.gamapp.family.CPDetail
import com.zy.gamapp.family.Family
import com.zy.gamapp.model.responseBean.FamilyRelationRecord

import java.util.ArrayList

class LiveUserCardInfoResponse {
    var liveRoom: LiveRoom? = null
    var partyRole: String? = null

    var giftWallLightNum = 0
    var giftWallAllNum = 0

    /**
     * 当前用户是否是管理角色
     */
    var myUserManager = false

    /**
     * 是否被邀请进入家族
     */
    var myFamilyInvite = false

    /**
     * 麦位id
     * 有该麦位id 就是上下麦
     */
    var liveMicId: String? = null

    var toFamily: Family? = null

    var toFamilyMemberPosition: FamilyMemberPosition? = null

    var cpEquityNick: CPDetail? = null

    /**
     * 隐藏礼物墙
     */
    var hideGiftWall = false

    /**
     * 关系记录
     */
    var irRecordList: ArrayList<FamilyRelationRecord>? = null

    /**
     * Recomputed on every read, so clearing liveMicId to null or empty makes this false
     * immediately.
     */
    val isLinkUser: Boolean
        get() = !TextUtils.isEmpty(liveMicId)
}
