/*
 * Holds one recruit record for a family, including the reward text, accept time in Long form and
 * the recruited user's profile.
 */
package com.zy.gamapp.family

data class FamilyRecruitDetailItem(
    val id:String,
    val familyId:String,
    val status:Int,
    val publisherUserId:String,
    val userId:String,
    val reward: String,
    val acceptTime:Long,
    val userBase: UserInfo,
)
