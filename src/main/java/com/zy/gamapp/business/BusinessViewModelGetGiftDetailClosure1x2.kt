/*
 * Collects gift-detail responses and hands each one, unchanged, to a LifecycleResponseObserver.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelGetGiftDetailClosure1x2(
    private val liveRequestCallbackV2: LifecycleResponseObserver<GiftWrapper>
) : FlowCollector<GamResponse<GiftWrapper>> {
    override suspend fun emit(value: GamResponse<GiftWrapper>) {
        // Responses with null data are passed on too; nothing is filtered.
        liveRequestCallbackV2.postValue(value)
    }
}
