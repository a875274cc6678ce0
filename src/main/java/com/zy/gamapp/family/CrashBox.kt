/*
 * Holds one family's record of amounts, counts, status and Long timestamps, all read-only once
 * built.
 */
package com.zy.gamapp.family

/**
 * Being a data class, it compares by value and changes via copy.
 */
data class CrashBox(
    val amount: Int,
    val balance: Int,
    val baseType: String,
    val createDate: Long,//创建时间
    val familyId: Int,//家族id
    val id: Int,
    val remainingCount: Int,
    val startDate: Long,
    val status: Int,
    val subsidyAmount: Int,
    val totalCount: Int,
    val updateDate: Long,
    )
