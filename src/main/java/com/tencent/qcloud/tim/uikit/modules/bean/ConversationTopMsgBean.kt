/*
 * Describes a pinned item atop a conversation list, identified by conversationId and ordered by
 * type, then time.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

class ConversationTopMsgBean : Comparable<ConversationTopMsgBean> {
    var type = 0          //顶部消息的类型
    var msgTime: Long = 0 //顶部消息的时间

    var conversationId: String? = null  // 当前唯一的Key

    var msgUserId: String? = null       // 用户的ID

    var msgUserName: String = "" // 显示的内容

    var userAvatar: String? = null      //用户头像

    var bannerBean: Any?=null

    var online = false

    /**
     * Only conversationId decides equality, so entries differing in type or time still match; two
     * null ids also match.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != ConversationTopMsgBean::class.java) {
            false
        } else {
            conversationId == (other as ConversationTopMsgBean).conversationId
        }
    }

    /**
     * Ascending by type, then msgTime: type 1 at time 9 sorts before type 2 at time 1.
     */
    override fun compareTo(other: ConversationTopMsgBean): Int {
        return compareValuesBy(this, other, { it.type }, { it.msgTime })
    }

    /**
     * Mirrors equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return conversationId?.hashCode() ?: 0
    }
}
