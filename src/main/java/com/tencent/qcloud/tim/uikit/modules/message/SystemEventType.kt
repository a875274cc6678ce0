/*
 * Integer codes that tell system events apart, kept as compile-time constants in a companion
 * object so callers write SystemEventType.EVENT_TYPE_CP_INVITE and the value is inlined at each
 * use site.
 */
package com.tencent.qcloud.tim.uikit.modules.message

class SystemEventType {
    /**
     * The values run from 1 to 16 with no gaps and no repeats, so a new event type should take the
     * next unused number.
     */
    companion object {
        /**
         * CP請求
         */
        const val EVENT_TYPE_CP_INVITE = 1

        /**
         * CP付費提醒
         */
        const val EVENT_TYPE_PAY_TIP = 2

        /**
         * 更新CP狀態
         */
        const val EVENT_TYPE_CP_STATE = 3

        /**
         * 領取紅包
         */
        const val EVENT_TYPE_LUCKY_BAG = 4

        /**
         * 領取紅包成功
         */
        const val EVENT_TYPE_LUCKY_BAG_REWARD = 5

        /**
         * 禮物回禮價格更新
         */
        const val EVENT_TYPE_GIFTS_REPROCAL = 6

        /**
         * 用戶信息更新
         */
        const val EVENT_TYPE_REFRESH_INFO = 7

        const val EVENT_TYPE_BACK_USER = 8

        const val FIRST_RECHARGE_DIALOG = 9

        /**
         * 隱身榜單信息
         */
        const val EVENT_TYPE_STEALTH_LIST = 10

        const val FAMILY_IR = 11

        /**
         * 戀愛空間是否開啟
         */
        const val EVENT_TYPE_LOVER_OPEN = 12

        /**
         * mp4 動畫資源
         */
        const val EVENT_TYPE_MP4_PLAY = 13
        /**
         * create mini game
         */
        const val MINI_GAME_CREATE = 14

        const val EVENT_TYPE_LINK_RES = 15

        const val CHAT_MESSAGE_USER_SUBSILY = 16
    }
}
