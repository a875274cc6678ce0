/*
 * Collects the family chat message type strings in one object, so the code that sends messages and
 * the code that reads them compare against the same values. Each is a const val that the compiler
 * inlines into its callers. Changing a value therefore needs those callers rebuilt, and it changes
 * which incoming messages match.
 */
package com.tencent.qcloud.tim.uikit.modules.message

object FamilyMsgTypeConstants {

    const val TEXT_AT = "TEXT_AT"                                         //文字@
    const val COMMON_TIPS = "COMMON_TIPS"                                         //通用系统消息
    const val FAMILY_CP = "FAMILY_CP"                                    //CP消息
    const val GROUP_CREATE = "GROUP_CREATE"                              //创建群
    const val NEW_MEMBER = "NEW_MEMBER"                                     //新增成员
    const val FORWARD = "FORWARD"                                         //消息转发
    const val FORWARD_TIP = "FORWARD_TIP"                                     //消息转发提示
    const val SEND_RED_PACKET = "SEND_RED_PACKET"                               //发红包
    /**
     * GET_RED_PACKET, SELF_GET_RED_PACKET and OTHERS_GET_MY_RED_PACKET are three separate strings,
     * so a handler that matches one does not catch the other two.
     */
    const val GET_RED_PACKET = "GET_RED_PACKET"                                //抢红包
    const val SELF_GET_RED_PACKET = "SELF_GET_RED_PACKET"                        //我抢红包
    const val OTHERS_GET_MY_RED_PACKET = "OTHERS_GET_MY_RED_PACKET"                  //他人抢我红包
    const val SEND_GIFT_BAG = "SEND_GIFT_BAG"                                 //发送礼包
    /**
     * The gift bag types follow the same three-way split as the red packet types and need separate
     * matching.
     */
    const val GET_GIFT_BAG = "GET_GIFT_BAG"                                   //领取礼包
    const val SELF_GET_GIFT_BAG = "SELF_GET_GIFT_BAG"                           //我领取礼包
    const val OTHERS_GET_MY_GIFT_BAG = "OTHERS_GET_MY_GIFT_BAG"                    //他人领取我的礼包
    const val LIVE_SHARE = "LIVE_SHAR"                                //直播分享
    const val GIFT_INTERACT_EFFECT = "GIFT_INTERACT_EFFECT"               //礼物互动效果
    const val RELATION_IR_TOKEN = "RELATION_IR_TOKEN"
    const val MINI_GAME_INVITE = "MINI_GAME_INVITE"                     //小游戏邀请
    const val SYS_MSG_TIP = "SYS_MSG_TIP"                     //系统消息
    /**
     * Its string differs from NEW_MEMBER, so the two types never match each other.
     */
    const val NEW_FAMILY_MEMBER = "NEW_FAMILY_MEMBER"                       //新成员入群
    const val FAMILY_GIFT = "FAMILY_GIFT"                         //家族礼物
    const val MEMBER_INFO_FORWARD = "MEMBER_INFO_FORWARD"                   //成员名片转发
}
