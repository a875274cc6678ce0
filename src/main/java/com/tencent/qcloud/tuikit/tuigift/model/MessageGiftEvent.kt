package com.tencent.qcloud.tuikit.tuigift.model

/**
 * scen takes one of the MESSAGE_GIFT_EVENT_* values: family, live or c2c.
 */
data class MessageGiftEvent(
    val scen: Int, // 1:家族，2:直播，3: c2c
    val commonId: Int,  // 家族房间or 直播房间等id
    val targetIds: List<String> ,
    val giftId: Int        // 礼物id
)
