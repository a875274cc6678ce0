/*
 * Pairs one WeChat payment's parameters with a user report flag.
 */
package com.zy.gamapp.business

data class WechatOrderEntity(
    val orderInfo: WeChatPayEntity,
    val userReport: Boolean
)
