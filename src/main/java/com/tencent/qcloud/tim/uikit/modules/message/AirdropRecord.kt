/*
 * Holds one airdrop gift record as read-only fields: gift name, image and price, senderId, userId,
 * a UserBase and two timestamps.
 */
package com.tencent.qcloud.tim.uikit.modules.message

import com.tencent.qcloud.tim.uikit.modules.bean.UserBase

class AirdropRecord(
    val giftName: String,
    val giftImgUrl: String,
    val giftUnitPrice: String,
    val receivedTime: Long,
    val userBase: UserBase,
    val createdTime: Long,
    val content: String,
    val senderId: String,
    val userId: String
)
