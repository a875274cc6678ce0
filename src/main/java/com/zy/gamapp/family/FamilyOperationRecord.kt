/*
 * Holds one family operation log entry: who acted on whom, what was done, and when.
 */
package com.zy.gamapp.family

data class FamilyOperationRecord(
    val fromUserId: Long,
    val toUserId: Long,
    val content: String,
    val createTime: Long,
    val fromNickName: String,
    val toNickName: String,
    val operationType: String,
    val muteTime: Long
)
