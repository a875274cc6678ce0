/*
 * Holds one card's identity, name, level, type, prices, tips, trial count and timestamps; equality
 * compares every field.
 */
package com.zy.gamapp.business

data class Baron(
    val cardId: String,
    val tips: String,
    val cardLevel: Int,
    val cardName: String,
    val cardType: String,
    val createTime: Long,
    val id: Int,
    val modifyTime: Long,
    val price: Float,
    val priceConfigs: List<PriceConfig>,
    val trialCount: Int
)
