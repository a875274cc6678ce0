/*
 * Immutable value for one sort option: icon id, label, sort key and selection flag.
 */
package com.zy.gamapp.dialogs

data class ConversationSortAction(
    val icon: Int,
    val name: String,
    val sort: Int,
    val isCheck: Boolean,
)
