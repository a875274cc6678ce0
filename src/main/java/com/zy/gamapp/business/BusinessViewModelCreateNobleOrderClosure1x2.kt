/*
 * Delivers each GamResponse<AlipayOrderEntity> from the flow straight to the observer, with no
 * filtering or unwrapping.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelCreateNobleOrderClosure1x2(private val liveRequestCallback: GamResponseObserver<AlipayOrderEntity>) :
    FlowCollector<GamResponse<AlipayOrderEntity>> {
    /**
     * Every emitted value reaches postValue in the order the upstream flow produced it, whether or
     * not it represents success.
     */
    override suspend fun emit(value: GamResponse<AlipayOrderEntity>) {
        liveRequestCallback.postValue(value)
    }
}
