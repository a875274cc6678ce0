/*
 * Copies a response into FamilyCache: family is always assigned and becomes null when data is
 * absent, while familyWrap changes only when data exists and its conversion succeeds.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import com.zy.gamapp.network.model.GamResponse

internal class FamilyViewModelFetchMyFamilyFromServerClosure1x1x2(
    private val response: GamResponse<MyFamilyWrap>
) : () -> Unit {

    override fun invoke() {
        FamilyCache.family = response.data?.myFamily
        val data = response.data ?: return
        try {
            FamilyCache.familyWrap = data.toFamilyWrap()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
