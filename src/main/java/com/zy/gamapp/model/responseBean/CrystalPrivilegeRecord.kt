/*
 * Holds read-only, nullable crystal membership values such as level, experience and expiry days,
 * each defaulting to null.
 */
package com.zy.gamapp.model.responseBean

data class CrystalPrivilegeRecord(
    val state: Int? = null,
    val expInt: Int? = null,
    val nextExpDistance: Int? = null,
    /** 水晶会员等级 */
    val level: Int? = null,
    val expireDay: Int? = null,
    val singleExp: Double? = null
)
