/*
 * Open, mutable record for one live-room message, with sender, gift, mention, fan-group and
 * styling fields plus an integer type. The companion lists the type codes 1 to 17, and containType
 * tells whether a string names one of them. Subclasses extend it with display-only state.
 */
package com.tencent.qcloud.tuikit.tuibarrage.model

open class LiveMessageDataModel {
    var liveId: String? = null
    var code = 0
    var message: String? = null
    var userId: String? = null
    var type = 0
    var name: String? = null
    var avatar: String? = null
    var color = 0
    var giftName //礼物名称
            : String? = null
    var giftThumbUrl //礼物地址
            : String? = null
    var giftGifUrl //礼物动图
            : String? = null
    var giftId: String? = null
    var linkUrl //跳转href
            : String? = null
    var tips: String? = null
    var isChat = false
    var invitedId: String? = null
    var click = false //是否可被点击
    var clickAt = false
    var guard = 0
    var atUserId: String? = null //at用户ID
    var atUserValue: String? = null //@谁
    var atUserColor: String? = null
    var anchorValue //主播回复
            : String? = null
    var fansName: String? = null //粉丝团名称
    var fansStyle: String? = null
    var contentColor: String? = null //文字颜色
    var nameColor: String? = null //用户名字颜色
    var fansLevel: String? = "0"//弹幕等级
    var fansStatus: String? = "0"//粉丝状态
    var richValue: String? = null //富文本
    var unShowConversation = 0 // 0代表展示在消息列表，1代表不展示在消息列表

    /**
     * Unlike most nullable fields here, bgColor and msgBgUrl start as empty strings, and
     * htmlContent is non-null.
     */
    var bgColor: String? = ""
    /**
     * Starts at 1, so a message with no count set still reads as a single gift.
     */
    var giftCount = 1  //礼物连送
    var htmlContent: String = "" //超链接
    var msgBgUrl: String? = "" //背景图

    companion object {
        /**
         * Codes 1 to 14 are plain vals, so Java callers reach them through Companion getters,
         * while the const codes 15 to 17 compile to static fields.
         */
        val TYPE_SYSTEM = 1
        val TYPE_COMING = 2
        val TYPE_MESSAGE = 3
        val TYPE_LIKE = 4
        val TYPE_FOLLOW = 5
        val TYPE_GIFT = 6
        val TYPE_LIVE_LIMIT = 7
        val TYPE_AT_USER = 8
        val TYPE_CLICK_SYSTEM = 9
        val TYPE_WISH_SUCCESS = 10
        val TYPE_WISH_TIP = 11
        val TYPE_LIGHT_FANS_GROUP = 12
        val TYPE_FANS_GROUP_LEVEL_UPGRADE = 13
        val TYPE_POPULARITY = 14
        const val TYPE_INVITE_TAKE_SEAT = 15
        const val TYPE_APPLY_TAKE_SEAT = 16
        const val TYPE_NOTIFY_WITH_BG = 17
        /**
         * Empty input returns false before parsing. Otherwise the string must parse as an Int in 1
         * to 17, so "12" and "07" give true, while "18", "-1" and " 3" give false.
         */
        fun containType(type: String): Boolean {
            if (type.length == 0) {
                return false
            }
            // toInt throws on non-numeric or out-of-range text; the catch swallows it and control
            // falls through to the final false.
            try {
                val intType = type.toInt()
                // The literals 16, 15 and 17 equal the const codes, so together the checks cover
                // every value from 1 through 17.
                return intType == TYPE_SYSTEM || intType == TYPE_COMING
                        || intType == TYPE_MESSAGE || intType == TYPE_LIKE
                        || intType == TYPE_FOLLOW || intType == TYPE_GIFT
                        || intType == TYPE_LIVE_LIMIT || intType == TYPE_AT_USER
                        || intType == TYPE_CLICK_SYSTEM || intType == TYPE_WISH_SUCCESS
                        || intType == TYPE_WISH_TIP || intType == TYPE_LIGHT_FANS_GROUP
                        || intType == TYPE_FANS_GROUP_LEVEL_UPGRADE || intType == TYPE_POPULARITY
                        || intType == 16
                        || intType == 15
                        || intType == 17
            } catch (e: Exception) {
            }
            return false
        }
    }
}
