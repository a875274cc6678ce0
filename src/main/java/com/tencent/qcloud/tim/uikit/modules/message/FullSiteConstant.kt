/*
 * Groups string constants in a companion object, read as FullSiteConstant.NAME without creating an
 * instance. The three groups are display positions, text locations and jump targets.
 */
package com.tencent.qcloud.tim.uikit.modules.message

class FullSiteConstant {
    companion object {
        //大厅位置：POSITION_ALL、直播间：POSITION_LIVE、家族聊天：POSITION_FAMILY_CHAT、语音：POSITION_VOICE、家族广场：POSITION_FAMILY_CHAT_SQUAREY、直播&家族聊天：POSITION_LIVE_FAMILY、家族详情：POSITION_FAMILY、其他：POSITION_OTHER
        const val POSITION_ALL = "all"
        const val POSITION_LIVE = "live"
        const val POSITION_FAMILY_CHAT = "family_chat"
        const val POSITION_VOICE = "voice"
        const val POSITION_FAMILY_CHAT_SQUAREY = "family_chat_square"
        const val POSITION_LIVE_FAMILY = "live_family"
        const val POSITION_FAMILY = "family"
        const val POSITION_OTHER = "other"


        //文字位置
        const val TXT_LOC_LEFT = "left"
        const val TXT_LOC_MIDDLE = "middle"
        const val TXT_LOC_RIGHT = "right"

        //跳转目标
        const val SKIP_APP = "app"
        /**
         * Same value as POSITION_LIVE, so the raw string alone cannot tell a position from a jump
         * target. The field it was read from decides which one it is.
         */
        const val SKIP_LIVE = "live"
        const val SKIP_VOICE = "voice"
        const val SKIP_GIFT = "gift"
        const val SKIP_H5 = "h5"
        const val SKIP_FAMILY_CHAT = "family_chat"
        /**
         * Shares the value family with POSITION_FAMILY, and SKIP_FAMILY_CHAT shares family_chat
         * with POSITION_FAMILY_CHAT.
         */
        const val SKIP_FAMILY_DETAIL = "family"
    }
}
