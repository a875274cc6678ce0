/*
 * Copies the family and its converted wrapper from a MyFamilyWrap into FamilyCache, printing and
 * swallowing any error.
 */
package com.zy.gamapp.family

import family.state.FamilyCache

/**
 * 缓存操作
 * @param: wrap 数据封装
 */
internal class FamilyViewModelFetchMyFamilyClosure1x1x1(val wrap: MyFamilyWrap) : () -> Unit {
    override fun invoke() {
        try {
            // 保存到 FamilyCache
            FamilyCache.family = wrap.myFamily
            // If this conversion throws, family stays set.
            FamilyCache.familyWrap = wrap.toFamilyWrap()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
