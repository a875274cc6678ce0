package com.tencent.qcloud.tim.uikit.modules.message

/**
 * A data class, so two tips with the same fields compare equal.
 */
data class AirdropTip(
    val userId: String,
    val nickName: String,//昵称
    val type: String,//类型
    val giftBagId: String,//礼包Id
    val giftName: String,//礼物名称
    val hideMyself: Boolean,//是否隐藏自己
)
