/*
 * Holds one family-relation apply record as an immutable data class; every field is nullable and
 * defaults to null, so callers may omit any.
 */
package com.zy.gamapp.model.responseBean

data class FamilyRelationWbApply(
    val id: Long? = null,
    val familyId: Long? = null,
    val userId: Long? = null,
    val expireTime: String? = null,
    val state: Int? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val onLine: Int? = null,
    val expireDuration: Long? = null,
    val action: Int? = null
)
