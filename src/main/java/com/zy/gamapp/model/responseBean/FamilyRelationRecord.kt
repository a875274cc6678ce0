/*
 * Holds one relationship record between two users in a family as a data class, along with its
 * nested gift, user and config beans and some paging values. Every property except viewType and
 * remainingSeconds is nullable and defaults to null, so a record can be built from any subset of
 * fields. viewType and remainingSeconds are the only mutable, non-null properties.
 */
package com.zy.gamapp.model.responseBean

/**
 * viewType and remainingSeconds are constructor properties, so the generated equals, hashCode and
 * copy include them. For example, two records that differ only in viewType, -3 versus 0, are not
 * equal.
 */
data class FamilyRelationRecord(
    //关系记录ID
    val id: Long? = null,
    //家族ID
    val familyId: Long? = null,
    val configId: Long? = null,
    //请求发起人用户ID
    val fromUserId: Long? = null,
    val fromUserGender: Int? = null,
    val toUserId: Long? = null,
    val toUserGender: Int? = null,
    val longExpValue: Long? = null,
    val maxExpValue: Long? = null,
    val expLevel: Int? = null,
    //关系状态
    val state: Int? = null,
    //关系等级
    val rankLevel: Int? = null,
    val rankTime: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val startTime: String? = null,
    val lastInterTime: String? = null,
    val expUpdateDate: String? = null,
    val inviteExpireTime: Long? = null,
    val remark: String? = null,
    val fromUserBreak: Int? = null,
    val toUserBreak: Int? = null,
    val action: Int? = null,
    val expireDuration: Long? = null,
    val fromSignNum: Int? = null,
    val toSignNum: Int? = null,
    val signNum: Int? = null,

    //家族内解绑时间
    val breakUpTime: String? = null,
    val tokenGiftId: Int? = null,
    //充值状态
    val topUpState: Int? = null,
    //关系开始时间
    val startDay: Long? = null,
    val rows: Int? = null,

    val gift: GiftListBean? = null,
    val fromUserBase: UserBasesBean? = null,
    val toUserBase: UserBasesBean? = null,
    val relationConfig: FamilyRelationConfig? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val userIdList: List<Long>? = null,


    //最大可以绑定的数目
    val maxNum: Int? = null,

    var viewType: Int = -3,

    var remainingSeconds: Long = 0,
) {}
