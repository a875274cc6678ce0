/*
 * Hands every GamResponse<Empty> from the hidden-state change flow to the observer as received.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelDoChangeHiddenClosure1x2(private val liveRequestCallback: GamResponseObserver<Empty>) :
    FlowCollector<GamResponse<Empty>> {
    /**
     * The value is forwarded without inspection, so the observer must tell success from failure
     * itself.
     */
    override suspend fun emit(value: GamResponse<Empty>) {
        liveRequestCallback.postValue(value)
    }
}
