/*
 * Turns an exception from the gift-detail flow into a failure report on a
 * LifecycleResponseObserver rather than a GamResponseObserver, using the Flow.catch action
 * signature.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelGetGiftDetailClosure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<GiftWrapper>) :
    suspend (FlowCollector<GamResponse<GiftWrapper>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<GiftWrapper>>, e: Throwable) {
        // The collector is never used, so no GiftWrapper response follows the error; the observer
        // gets a code and the mapped message instead.
        liveRequestCallbackV2.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
