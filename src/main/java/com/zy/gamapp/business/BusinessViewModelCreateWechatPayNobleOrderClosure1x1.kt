/*
 * Converts an exception raised by the WechatOrderEntity request flow into a code-and-message
 * report on the observer, in the shape expected by Flow.catch.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelCreateWechatPayNobleOrderClosure1x1(private val liveRequestCallback: GamResponseObserver<WechatOrderEntity>) :
    suspend (FlowCollector<GamResponse<WechatOrderEntity>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<WechatOrderEntity>>, e: Throwable) {
        // The collector argument is ignored, so after the error no response reaches downstream;
        // the observer learns of it only through this call.
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
