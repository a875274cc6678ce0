/*
 * Collects the position change response flow; the constructor's callback is its only state and
 * receives every emitted value.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the position change response to the callback.
 */
internal class FamilyViewModelPositionChangeClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // Uses the single-argument postValue, unlike the code-and-message form that
        // FamilyViewModelPositionChangeClosure1x1 uses for errors.
        liveRequestCallback.postValue(response)
    }
}
