/*
 * Holds one red packet entry with its amount, ids, Long timestamps, user details and flags.
 */
package com.zy.gamapp.family

data class Record(
    val amount: Int,
    val createDate: Long,
    val familyId: String,
    val fromUserId: String,
    val id: String,
    val isLuck: Boolean,
    val redPacketId: String,
    val updateDate: Long,
    val userBase: UserBaseXX,
    val userId: String,
    val hideMyself: Boolean
)
