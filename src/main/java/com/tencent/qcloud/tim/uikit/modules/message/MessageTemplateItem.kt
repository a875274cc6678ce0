/*
 * Holds one template entry; all six properties are required and immutable.
 */
package com.tencent.qcloud.tim.uikit.modules.message

data class MessageTemplateItem(
    val bgImg: String,
    val icon: String,
    val uri: String,
    val uriContent: String,
    val h: Double,
    val params: String
)
