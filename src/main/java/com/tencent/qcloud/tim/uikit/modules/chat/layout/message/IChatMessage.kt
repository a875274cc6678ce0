/*
 * Describes a chat screen to its message views: group flag, chat ID, root view and optional
 * styling overrides.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.view.View

interface IChatMessage {

    fun isGroupChatting(): Boolean

    fun getChatId(): String

    fun getRootView(): View

    fun getChatTimeTextColor(): Int? {
        return null
    }

    fun hideAvatar(): Boolean {
        return false
    }
}
