/*
 * Lets clearMyFamilyCache on the given view model run as a no-argument callback.
 */
package com.zy.gamapp.family

/**
 * 清除我的家族缓存
 * @param: model 视图模型实例
 */
internal class FamilyViewModelFetchMyFamilyClosure1x2x3(val model: FamilyViewModel) : () -> Unit {
    override fun invoke() {
        model.clearMyFamilyCache()
    }
}
