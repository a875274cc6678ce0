/*
 * Collects the uncached family request: a response with data is posted whole, and any other
 * response is posted as its result code and info.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 无缓存情况下，拉取家族信息数据的观察者
 *
 * @see FamilyViewModel.fetchFamilyByIdNoCache
 */
internal class FamilyViewModelFetchFamilyByIdNoCacheClosure1x3(
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>
) : FlowCollector<GamResponse<FamilyWrap>> {

    override suspend fun emit(value: GamResponse<FamilyWrap>) {
        if (value.data != null) {
            liveRequestCallback.postValue(value)
        } else {
            // A null resultInfo is posted as an empty string, so this branch always passes a
            // non-null message.
            liveRequestCallback.postValue(value.resultCode, value.resultInfo ?: "")
        }
    }
}
