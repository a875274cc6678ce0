package com.zy.gamapp.model.responseBean

/**
 * 特权卡
 */
data class PrivilegeCard(
    val retainExp: Int? = null,
    val previousExp: Int? = null,
    val price: Int? = null
)
