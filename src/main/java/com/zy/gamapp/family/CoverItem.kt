package com.zy.gamapp.family

/**
 * Data class, so equals and hashCode cover every field; checked, id and name stay mutable after
 * construction.
 */
data class CoverItem(
    var checked: Int,
    val createTime: Long,//创建时间
    val decorateId: Int,//装饰ID
    val decorateResource: DecorateResource,//装饰资源
    val decorateType: Int,//装饰类型
    val dot: Int,
    val expireTime: Long,//过期时间
    var id: Int,
    var name: String,
    val scenes: String,//场景类型
    val sourceStr: String,//来源
    val updateTime: Long,//更新时间
    val userId: Int//用户ID
)
