/*
 * Holds one family audit record as an immutable set of fields, with both dates kept as Long
 * values.
 */
package com.zy.gamapp.family

data class FamilyAuditRecordsItem (
    val content: String,
    val createDate: Long,
    val familyId: Int,
    val id: Int,
    val status: Int,
    val type: Int,
    val updateDate: Long,
    val userId: Int
)
