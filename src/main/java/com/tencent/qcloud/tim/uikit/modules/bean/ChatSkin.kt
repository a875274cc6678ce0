/*
 * Holds image URLs for a chat skin; only chatBgUrl can be reassigned.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

data class ChatSkin (
    var chatBgUrl:String,
    val titleBgUrl:String,
    val titleIconUrl:String,
    val titleDecorateUrl:String,
    val chatLevelUrl:String,
)
