package com.zy.gamapp.model.responseBean

/**
 * 梯度奖励实体
 */
data class RewardTier(val max:Int,val min:Int,val reward:Int)
