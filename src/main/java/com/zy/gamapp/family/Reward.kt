/*
 * Read-only reward fields; both dates are Long numbers, unlike the String dates in RedPacket0.
 */
package com.zy.gamapp.family

data class Reward(
    val createDate: Long,
    val deleted: Boolean,
    val gender: Int,
    val id: Int,
    val name: String,
    val num: Int,
    val sort: Int,
    val taskConfId: Int,
    val taskId: Int,
    val type: String,
    val updateDate: Long
)
