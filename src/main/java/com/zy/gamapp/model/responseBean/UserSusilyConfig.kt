/*
 * Holds non-null count and message limits plus a required list of reward tiers.
 */
package com.zy.gamapp.model.responseBean

data class UserSusilyConfig(
    val countLimit: Int,
    val msgLimit: Int,
    val rewardTiers: List<RewardTier>
)
