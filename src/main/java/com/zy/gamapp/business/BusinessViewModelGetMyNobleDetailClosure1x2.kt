/*
 * Collects noble-rights responses, fanning each out to the request observer and the view model.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * <p> 我的贵族权益
 */
internal class BusinessViewModelGetMyNobleDetailClosure1x2(
    private val liveRequestCallback: GamResponseObserver<NobleRightCard>,
    private val viewModel: BusinessViewModel
) : FlowCollector<GamResponse<NobleRightCard>> {
    override suspend fun emit(response: GamResponse<NobleRightCard>) {
        // The observer gets every response first, even with null data; only non-null data then
        // reaches nobleRightCardLvieData.
        liveRequestCallback.postValue(response)
        response.data?.apply {
            viewModel.nobleRightCardLvieData.postValue(this)
        }
    }
}
