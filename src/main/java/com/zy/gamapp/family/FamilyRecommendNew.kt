/*
 * Wraps exactly one FamilyRecommend under the recommendFamily key and adds no other data.
 */
package com.zy.gamapp.family

data class FamilyRecommendNew(
    val recommendFamily: FamilyRecommend
)
