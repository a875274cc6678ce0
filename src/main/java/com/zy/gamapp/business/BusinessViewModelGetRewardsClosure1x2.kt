/*
 * Forwards each rewards response, typed with Empty, unchanged to the GamResponseObserver it holds.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelGetRewardsClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>,
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // No check is made; every value is posted as received.
        liveRequestCallback.postValue(value)
    }
}
