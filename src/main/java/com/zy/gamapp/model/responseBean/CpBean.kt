package com.zy.gamapp.model.responseBean

import java.io.Serializable

/**
 * 选择主播四人头像及信息
 */
open class CpBean(
    val userId: Int, val nickName: String, val headImgUrl: String, val state: Int,
    val gender: Int
) : Serializable
