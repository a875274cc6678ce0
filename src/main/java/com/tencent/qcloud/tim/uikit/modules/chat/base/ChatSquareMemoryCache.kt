/*
 * Keeps in-memory chat-square state and classifies group ID strings by the signed number after the
 * "@TGS#_" prefix.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base

/**
 * desc   : 临时缓存最新的groupId和是否在聊天广场状态
 */
object ChatSquareMemoryCache {

    val WROLD_GROUP = "@TGS#_-100"
    val CPDD_GROUP = "@TGS#_-101"

    /**
     * 临时缓存是否在广场中
     */
    var isInChatSquare: Boolean = false

    /**
     * 记录最新的广场类型列表
     */
    var groupList = mutableListOf<String>()

    // 从groupID中提取数字
    fun extractTgsNumber(tgsId: String?): Int {
        val regex = Regex("@TGS#_(-?\\d+)")
        // Searches anywhere in the string; a null input, no match or an out-of-range number all
        // give 0.
        val matchResult = regex.find(tgsId?: "")
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    //判断tgsid是否是负数
    fun isNegativeTgsId(tgsId: String?): Boolean {
        val regex = Regex("@TGS#_-(\\d+)")
        // Unlike find above, the whole string must match; null gives false.
        return tgsId?.matches(regex) ?: false
    }

    fun isProvinceGroup(tgsId: String?): Boolean {
        return isNegativeTgsId(tgsId) && tgsId != WROLD_GROUP && tgsId != CPDD_GROUP
    }


}
