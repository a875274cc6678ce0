/*
 * Fetches a family by id and passes each response to the observer, first starting a background
 * cache write for successful ones. Responses go from the repository through map, which returns
 * them unchanged, to the collector helper. Upstream failures go to the catch helper instead.
 */
package com.zy.gamapp.family

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.m.GlobalGamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// 无缓存实现
// @param: familyId 家族ID
// @param: owner 用于生命周期管理
// @param: key 缓存唯一键
// @param: liveRequestCallback 用于回调
internal class FamilyViewModelFetchFamilyByIdNoCacheClosure(
    private val familyId: Int,
    private val owner: LifecycleOwner,
    private val key: String,
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A response counts as successful only if resultCode is 0 and data is non-null. Its write
        // runs on owner.lifecycleScope with Dispatchers.IO, so collection never waits for it, and
        // it is cancelled with the owner's lifecycle.
        GlobalGamRepository.getInstance()
            .fetchFamily(familyId)
            // 获得网络响应信息 GamResponse<FamilyWrap>
            .map {
                // 返回码 0 表示成功
                if (it.resultCode == 0 && it.data != null) {
                    // 缓存 GamResponse<FamilyWrap>
                    owner.lifecycleScope.launch(Dispatchers.IO, block = FamilyViewModelFetchFamilyByIdNoCacheClosure1x1x1(key, it))
                }
                it
            }
            .catch(FamilyViewModelFetchFamilyByIdNoCacheClosure1x2(liveRequestCallback))
            .collect(FamilyViewModelFetchFamilyByIdNoCacheClosure1x3(liveRequestCallback))
    }
}
