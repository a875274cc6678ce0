package com.zy.gamapp.family

/**
 * Status 0 means recruiting, 1 full, 2 expired; the adapter shows text for each and blank
 * otherwise.
 */
data class FamilyRecruitItem(
    val id: String,// ID
    val familyId: Int,//家族id
    val status: Int,//招聘状态：0为招聘中；1为招满了；2为已失效
    val publisherUserId: String,//发布招聘者用户id
    val title: String,//标题
    val reward: Int,//奖励金额
    val totalNum: Int,//招聘总人数
    val num: Int,//目前招聘人数
    val startTime: Long,//开始时间
    val endTime: Long,//结束时间
    val content: String,//限定说明
    val family: Family,//招聘的家族
)
