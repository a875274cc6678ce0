/*
 * Immutable value type holding three strings; equality compares all three fields.
 */
package com.zy.gamapp.business

data class Group(
    val groupDsp:String,
    val groupId:String,
    val groupName:String,
)
