/*
 * Holds the string parameters of one WeChat payment; `package` is backquoted because Kotlin
 * reserves that word.
 */
package com.zy.gamapp.business

data class WeChatPayEntity(
    val appid: String,
    val nonceStr: String,
    val outTradeNo: String,
    val `package`: String,
    val partnerid: String,
    val paySign: String,
    val prepayId: String,
    val timeStamp: String,
)
