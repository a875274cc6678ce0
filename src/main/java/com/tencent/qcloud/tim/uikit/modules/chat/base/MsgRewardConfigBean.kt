package com.tencent.qcloud.tim.uikit.modules.chat.base

/**
 * Times are in milliseconds. Only messages between minTime and maxTime earn value points.
 */
data class MsgRewardConfigBean(
    val type: Int,//败者输赢红利类型 1-顶级 2-最新
    val level: Int,//败者输赢红利等级 目前只有0
    val minTime: Int,//毫秒，达到最小时间内容才奖励
    val maxTime: Int,//毫秒，超过最大时间的消息不奖励
    val value: Int,//奖励红利几积分
    val state: Int//0-关闭 1-开启
)
