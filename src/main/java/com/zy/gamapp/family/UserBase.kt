/*
 * Holds one user's account, profile and level data; name, avatar, id, charm level and dress-ups
 * can be reassigned.
 */
package com.zy.gamapp.family

import com.zy.gamapp.model.responseBean.DressUp

import java.io.Serializable
import java.util.ArrayList

/**
 * Java-serializing a non-null decorateResources list needs each DressUp to be Serializable.
 */
data class UserBase(
    val accountStatus: Int,
    val banned: Boolean,
    val gender: Int,
    val age: Int,
    val richLevel: Int?,
    var charmLevel: Int?,
    var headImgUrl: String,
    var nickName: String,
    var userId: Int,
    var decorateResources: ArrayList<DressUp>?) : Serializable
