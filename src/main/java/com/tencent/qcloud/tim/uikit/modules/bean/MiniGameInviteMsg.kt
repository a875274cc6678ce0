package com.tencent.qcloud.tim.uikit.modules.bean

import java.io.Serializable

/**
 * 邀请卡片自定义消息
 */
data class MiniGameInviteMsg(
    var id: String? = null,
    // 状态
    var state: Int? = null,
    // 游戏名称
    var title: String? = null,
    // 游戏icon
    var gameIconUrl: String? = null,
    // 游戏背景图
    var bgUrl: String? = null,
    var name: String? = null,
    // 玩法描述
    var description: String? = null,
    // 赢家
    var winner: String? = null,
    // 输家
    var loser: String? = null,
    // 邀请过期时间
    var inviteExpireTime: Long? = null,
    var expireDuration: Long? = null
) : Serializable
