/*
 * Turns an exception thrown by the request flow into a failure report on the observer; its
 * (FlowCollector, Throwable) signature matches the action that kotlinx.coroutines Flow.catch
 * accepts.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelChangeHarssmentSettingClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The collector is never used, so nothing is emitted downstream after a failure; the
        // observer gets a code and a message instead of a GamResponse.
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
