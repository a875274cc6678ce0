/*
 * Groups identifiers, a sort value, string timestamps and a nested Setting into one data class.
 */
package com.zy.gamapp.family

/**
 * Generated equality also compares the nested Setting and both time strings.
 */
data class Permission(
    val available: Boolean,
    val code: String,
    val createTime: String,
    val id: Int,
    val name: String,
    val resourceType: Int,
    val setting: Setting,
    val sort: Int,
    val type: Int,
    val updateTime: String
)
