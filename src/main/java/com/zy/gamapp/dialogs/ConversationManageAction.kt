/*
 * Describes one conversation management action by icon, name, type code and description.
 */
package com.zy.gamapp.dialogs

data class ConversationManageAction(
    val icon: Int,
    val name: String,
    val actionType: Int,
    val des: String
)
