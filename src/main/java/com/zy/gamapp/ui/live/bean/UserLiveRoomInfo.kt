/*
 * A mutable holder for an anchor's info, built by one of two constructors. Because only these
 * secondary constructors exist, there is no no-argument constructor.
 */
package com.zy.gamapp.ui.live.bean

/**
 * 主播的个人信息
 */
class UserLiveRoomInfo {
    var anchorId: String? = null
    var anchorName: String? = null
    var liveId: String? = null
    var anchorAvatar: String? = null
    var fansStatus = 0

    /**
     * 粉丝等级
     */
    var fansLevel = 0

    /**
     * 守护天数
     */
    var fansJoinDays = 0

    /**
     * Sets the five basic fields. fansLevel and fansJoinDays keep their default of 0.
     */
    constructor(
        anchorId: String?,
        anchorName: String?,
        liveId: String?,
        anchorAvatar: String?,
        fansStatus: Int
    ) {
        this.anchorId = anchorId
        this.anchorName = anchorName
        this.liveId = liveId
        this.anchorAvatar = anchorAvatar
        this.fansStatus = fansStatus
    }

    /**
     * Sets all seven properties exactly as given, with no validation of nulls or ranges.
     */
    constructor(
        anchorId: String?,
        anchorName: String?,
        liveId: String?,
        anchorAvatar: String?,
        fansStatus: Int,
        fansLevel: Int,
        fansJoinDays: Int
    ) {
        this.anchorId = anchorId
        this.anchorName = anchorName
        this.liveId = liveId
        this.anchorAvatar = anchorAvatar
        this.fansStatus = fansStatus
        this.fansLevel = fansLevel
        this.fansJoinDays = fansJoinDays
    }
}
