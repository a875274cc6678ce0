/*
 * Immutable record pairing a recipient user's details with a gift.
 */
package com.zy.gamapp.model.responseBean

data class PositionGiftBean(
    val toUserId: String,
    val toUserNickName: String,
    val toUserHeadUrl:String,
    val id: Int,
    val giftId: Int,

    val giftSource: Int,

)
