package com.zy.gamapp.model.responseBean

/**
 * @property status 0 无动画 1有动画
 * @property displayDuration 展示时间 ，秒
 * @property visibilityStatus   可见性状态  0=所有用户 1=男 2=女
 * @property startTime  开始时间 时间戳
 * @property endTime  结束时间 时间戳
 * @property auditStatus  审核状态 2-未审核，1-审核通过，0-审核未通过
 * @property gender 性别限制
 * @property ifShowLogo  是否展示logo
 *
 */
data class AppSplashScreen(
    val createdAt: Long,
    val description: String,
    val id: Int,
    val imageUrl: String,
    val redirectTitle: String,
    val redirectUrl: String,
    val status: Int,
    val updatedAt: Long,
    val displayDuration : Int,
    val visibilityStatus : Int,
    val startTime : Long,
    val endTime : Long,
    val auditStatus : Int,
    val gender : Int,
    val ifShowLogo : Boolean,
)
