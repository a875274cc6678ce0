/*
 * Merges a family banner response into a plaza tab response by copying its banner list into the
 * tab data.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse

class FamilyViewModelLoadPlazaTabFlow4Closure1x1 :
    suspend (GamResponse<PlazaTab>, GamResponse<FamilyBanner>) -> GamResponse<PlazaTab> {
    /**
     * 数据结果的合并
     */
    override suspend operator fun invoke(
        t1: GamResponse<PlazaTab>,
        t2: GamResponse<FamilyBanner>
    ): GamResponse<PlazaTab> {
        // t1 is always returned, and its banners are replaced only when both codes are 0 and t2
        // has a non-null list.
        if (t1.resultCode == 0 && t2.resultCode == 0) t2.data?.let {
            it.appBannerList?.let { banners -> t1.data!!.appBannerList = banners }
        }
        return t1
    }
}
