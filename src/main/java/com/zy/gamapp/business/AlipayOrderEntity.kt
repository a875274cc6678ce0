/*
 * Pairs an order info string with a userReport flag as one immutable value.
 */
package com.zy.gamapp.business

data class AlipayOrderEntity(val orderInfo: String,val userReport: Boolean)
