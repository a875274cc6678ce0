package com.zy.gamapp.family

import java.util.ArrayList

//我的家族
data class MyFamilyWrap(
    val myFamily: Family,
    var mine: Mine,
    //申请加入的家族
    var familyAuditRecords:ArrayList<FamilyAuditRecordsItem>?=null,
    //入档消息
    var memberForm: MemberForm?,
    var familyBox: FamilyBox?
)
