package com.zy.gamapp.family

/**
 * Immutable result of a red-packet status check, compared by value and holding only read-only
 * fields.
 */
data class CheckRedPacketStatusResult(
    val redPacket: RedPacket0,//红包信息对象
    val isGet: Boolean,//用户是否已领取
    val requiredDiamond: Int//领取需要的砖石
)
