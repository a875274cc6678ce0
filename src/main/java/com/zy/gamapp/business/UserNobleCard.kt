/*
 * Holds one user's noble card record as an immutable value; no field is nullable.
 */
package com.zy.gamapp.business

/**
 * As a data class, its equality and copy span all thirteen fields.
 */
data class UserNobleCard(
    val cardId: String,    // 卡ID
    val cardLevel: Int,    // 等级
    val cardType: String,  // 类型
    val cardName: String,  // 名称
    val createTime: Long,
    val expireTime: Long,
    val fullVersion: Boolean,
    val id: Int,
    val modifyTime: Long,
    val seq: String,
    val srcUid: Int,
    val trialCount: Int,
    val userId: Int
)
