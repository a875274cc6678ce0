/*
 * Holds one item record: counts, timestamps, image links and ids, plus an optional LuckyBagEvent
 * and a click flag.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent

/**
 * Every parameter has a default and is a mutable var, so an instance can start empty and be filled
 * in later.
 */
data class FreeBean(
    var createTime: Long = 0L,
    var effectImgUrl: String? = null,
    var enableNum: Int = 0,
    var expireState: Int = 0,
    var expireTime: Long = 0L,
    var id: Int = 0,
    var initNum: Int = 0,
    var itemUserId: Int = 0,
    var itemUuid: String? = null,
    var mainImgUrl: String? = null,
    var name: String? = null,
    var propId: Int = 0,
    var remark: String? = null,
    var source: String? = null,
    var staticImgUrl: String? = null,
    var type: String? = null,
    var updateTime: Long = 0L,
    var useMode: Int = 0,
    var userId: Int = 0,
    var value: Int = 0,
    var luckBean: LuckyBagEvent?=null,
    var click: Boolean = false,
)
