package com.zy.gamapp.family

/**
 * description:心动排行相关
 */
data class FamilyHeartBeatRank(
    val myRank: Rank?,
    val ranks: ArrayList<Rank>,
)
