/*
 * Immutable price record; price and srcPrice are Float, so equality compares exact floating-point
 * values.
 */
package com.zy.gamapp.business

data class PriceConfig(
    val amount: Int,
    val bizType: String,
    val configId: Int,
    val discount: String,
    val id: Int,
    val modifyTime: Long,
    val option: Int,
    val price:Float,
    val recommand: Int,
    val srcPrice: Float,
    val subType: String,
    val title: String
)
