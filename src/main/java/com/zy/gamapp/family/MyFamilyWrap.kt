/*
 * Holds the user's family view and converts to and from FamilyWrap, which carries one extra
 * trailing field.
 */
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

/**
 * The final FamilyWrap argument is always null here.
 */
fun MyFamilyWrap.toFamilyWrap() = FamilyWrap(
    this.myFamily,
    this.mine,
    this.familyAuditRecords,
    this.memberForm,
    this.familyBox,
    null
)


/**
 * The extra FamilyWrap field is dropped in this direction.
 */
fun FamilyWrap.toMyFamilyWrap() = MyFamilyWrap(
    myFamily = this.family,
    mine = this.mine,
    familyAuditRecords = this.familyAuditRecords,
    memberForm = this.memberForm,
    familyBox = this.familyBox
)
