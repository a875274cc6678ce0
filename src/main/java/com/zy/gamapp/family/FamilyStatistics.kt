package com.zy.gamapp.family

//家族数据
data class FamilyStatistics(

    val chatNum: Int, // 今日聊天人数
    val onlineNum: Int,// 今日在线人数
    val joinNum: Int, // 今日加入人数
    val exitNum: Int, // 今日离开人数
    val giftNum: Int, // 今日送礼人数
    val curPercent: Int,// 当前活跃进度
    val incrActiveNum: Int, // 新增活跃度
    val nextActiveNum: Int?, // 下一个等级活跃度
    val nextPercent: Int?,  // 下一个等级进度
    val rewardAmount: Int?, // 奖励宝箱价值
    val boxTaskState: Int, // 宝箱领取状态
    val chatNumYestDiff: Int, // 今日聊天人数较昨天增减数
    val onlineNumYestDiff: Int, // 今日在线人数较昨天增减数
    val joinNumYestDiff: Int, // 今日加入人数较昨天增减数
    val exitNumYestDiff: Int, // 今日离开人数较昨天增减数
    val giftNumYestDiff: Int, // 今日送礼人数较昨天增减数
)
