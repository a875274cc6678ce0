/*
 * Reports any exception from the order-creation flow to the AlipayOrderEntity observer; its
 * signature matches the action that Flow.catch in kotlinx.coroutines takes.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelCreateNobleOrderClosure1x1(private val liveRequestCallback: GamResponseObserver<AlipayOrderEntity>) :
    suspend (FlowCollector<GamResponse<AlipayOrderEntity>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<AlipayOrderEntity>>, e: Throwable) {
        // The collector stays unused, so no fallback value is emitted; the message text comes
        // entirely from HttpManager.ErrorCodeMapper.toErrorMessage.
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
