/*
 * Writes a response's family data into FamilyCache and prints and swallows any conversion error.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import com.zy.gamapp.network.model.GamResponse

/**
 * 缓存响应中的家族数据
 * @param: response 网络响应
 */
internal class FamilyViewModelFetchMyFamilyClosure1x2x2(val response: GamResponse<MyFamilyWrap>) : () -> Unit {
    override fun invoke() {
        val data = response.data
        // 保存到 FamilyCache
        FamilyCache.family = data?.myFamily
        try {
            if (data != null){
                FamilyCache.familyWrap = data.toFamilyWrap()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
