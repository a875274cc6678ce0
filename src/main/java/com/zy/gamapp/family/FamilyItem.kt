package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse

/**
 * description:家族列表item
 */
data class FamilyItem (
    val data1: String,
)
    :GamResponse<FamilyItem>()
