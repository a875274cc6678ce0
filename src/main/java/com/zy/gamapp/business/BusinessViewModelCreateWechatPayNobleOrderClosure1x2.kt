/*
 * Passes each GamResponse<WechatOrderEntity> emitted by the request flow to the observer
 * unchanged.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelCreateWechatPayNobleOrderClosure1x2(private val liveRequestCallback: GamResponseObserver<WechatOrderEntity>) :
    FlowCollector<GamResponse<WechatOrderEntity>> {
    /**
     * No status check happens here, so both successful and failed responses reach postValue, in
     * emission order.
     */
    override suspend fun emit(value: GamResponse<WechatOrderEntity>) {
        liveRequestCallback.postValue(value)
    }
}
