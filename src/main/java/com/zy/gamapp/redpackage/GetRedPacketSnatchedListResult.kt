/*
 * Data class for one claim in a red packet's snatched list; the claim fields are mutable vars,
 * while authFlag and realName are set only at construction.
 */
package com.zy.gamapp.redpackage

data class GetRedPacketSnatchedListResult(
    /**
     * 领取红包用户id
     */
    var uid: String,
    /**
     * 用户头像
     */
    var avatar: String,
    /**
     * 用户昵称
     */
    var nick: String,
    /**
     * 领取红包 金额
     */
    var amount: Int,
    /**
     * 领取红包的时间
     */
    var timestamp: Long,
    /**
     * 是否是手气最佳
     */
    var isBestLuck: Boolean,
    val authFlag: Long,
    val realName: String,
)
