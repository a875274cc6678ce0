/*
 * Immutable record whose generated equals, hashCode and copy cover all ten constructor properties,
 * including the dates kept as strings.
 */
package com.zy.gamapp.family

data class MyRecord(
    val amount: Int,
    val createDate: String,
    val familyId: String,
    val fromUserId: String,
    val id: String,
    val isLuck: Boolean,
    val redPacketId: String,
    val updateDate: String,
    val userBase: UserBaseXX,
    val userId: String
)
