/*
 * Describes one relation record between a from-user and a to-user, with matching per-side id,
 * gender and break fields plus experience, state and time values; every number defaults to 0 and
 * id to null.
 */
package com.zy.gamapp.model.responseBean

class RelationRecord {
    val configId: Int = 0
    val createTime: Long = 0
    val expLevel: Int = 0
    val expUpdateDate: Long = 0
    val expValue: Int = 0
    val expireDuration: Long = 0
    val familyId: Int = 0
    val fromUserBreak: Int = 0
    val fromUserGender: Int = 0
    val fromUserId: Long = 0
    val id: String? = null
    val inviteExpireTime: Long = 0
    val lastInterTime: Long = 0
    val state: Int = 0
    val toUserBreak: Int = 0
    val toUserGender: Int = 0
    val toUserId: Long = 0
    val type: Int = 0
    val updateTime: Long = 0
}
