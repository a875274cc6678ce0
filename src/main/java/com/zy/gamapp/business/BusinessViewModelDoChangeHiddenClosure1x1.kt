/*
 * Handles an exception from the hidden-state change request by posting a failure to the Empty
 * observer; its signature fits the action of Flow.catch.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelDoChangeHiddenClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Nothing is emitted through the collector, so the flow ends without a value and the
        // observer receives only a code and a mapped message.
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
