package com.tencent.qcloud.tuicore.model

/**
 * Plain Int codes, not an enum, so unknown values from the server still parse.
 */
class DecorateTypeConstant {
    companion object {
        const val DECORATE_MEDAL = 1 // 勋章
        const val DECORATE_HEAD_URL = 2 // 头像挂件
        const val DECORATE_MESSAGE_BUBBLES = 3 // 消息气泡
        const val DECORATE_NAMEPLATE = 4 // 铭牌
        const val DECORATE_COMING_BARRAGE = 5 // 入场弹幕
        const val DECORATE_RIDES = 6 // 坐骑 骑行气泡
        const val DECORATE_CARD = 7 // 名片
    }
}
