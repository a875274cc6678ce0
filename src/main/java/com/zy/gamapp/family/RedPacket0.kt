/*
 * Holds one red packet's amounts, counts, paging values, owner and claim records.
 */
package com.zy.gamapp.family

/**
 * Only isGet is a var, so it alone can change; myRecord and records may be null.
 */
data class RedPacket0(
    val amount: Int,
    val balance: Int,
    val createDate: String,
    val endNum: Int,
    val familyId: String,
    val id: String,
    val message: String,
    val myRecord: MyRecord?,
    val pageNum: Int,
    val pageSize: Int,
    val records: List<Record>?,
    val remainingCount: Int,
    val startNum: Int,
    val status: Int,
    val totalCount: Int,
    val updateDate: String,
    val userBase: UserBaseXX,
    val userId: String,
    var isGet:Boolean,
    val msgSeq:Long
)
