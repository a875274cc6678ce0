/*
 * Requires the config string, record and tips; subsidyConfig0 is a mutable optional config, null
 * by default.
 */
package com.zy.gamapp.model.responseBean

data class UserSubsidyRecord(
    val subsidyConfig: String,
    val subsidyRecord: SubsidyRecord, // 补助记录
    val rewardTips: List<String>, // 奖励提示列表

    var subsidyConfig0: UserSusilyConfig? =null
)
