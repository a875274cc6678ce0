/*
 * Holds one lucky-bag record; every property has a default, so it can be built with no arguments.
 */
package com.tencent.qcloud.tim.uikit.modules.message

/**
 * Mutating awardTxt, bagName, state or iconUrl changes equals and hashCode results.
 */
data class LuckyBagEvent(
    val awardCount: Int = 0,
    val awardId: String = "",
    var awardTxt: String = "",
    val awardType: String = "",
    val awardState: Int = 0,
    var bagName: String = "",
    val bagType: String = "",
    val createTime: Long = 0,
    val expireTime: Long = 0,
    val gainerUid: Int = 0,
    val helperUid: Int = 0,
    val roundTime: Int = 0,
    val roundTimeFinish: Int = 0,
    var state: Int = 0,
    val videoCallLong: Int = 0,
    val videoCallLongFinish: Int = 0,
    val taskTxt: String = "",
    val remark: String = "",
    var iconUrl: String = ""
)
