/*
 * Merges a statistics response with a banner response by building a fresh Families, filling in its
 * banner list and attaching it to the statistics data, then returns the statistics response.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.GsonUtils
import com.zy.gamapp.network.model.GamResponse

internal class FamilyViewModelQueryFamilyStatistiscClosure1x1 :
    suspend (GamResponse<DataWrap>, GamResponse<FamilyBanner>) -> GamResponse<DataWrap> {
    override suspend fun invoke(
        response: GamResponse<DataWrap>,
        response1: GamResponse<FamilyBanner>
    ): GamResponse<DataWrap> {
        // All three conditions must hold, so a failed or empty banner response leaves the
        // statistics response untouched.
        if (response.resultCode == 0 && response1.resultCode == 0 && response1.data != null) {
            // Parsing an empty JSON object gives a Families with default field values.
            val family = GsonUtils.fromJson(
                "{}",
                Families::class.java
            ) as Families
            // A null banner list becomes an empty list, so appBannerList is never null here.
            family.appBannerList =
                response1.data?.appBannerList ?: arrayListOf()
            // If response.data is null, the safe call skips the assignment and the new Families is
            // dropped.
            response.data?.famlies = family
        }
        // The same statistics response is returned in every case.
        return response
    }
}
