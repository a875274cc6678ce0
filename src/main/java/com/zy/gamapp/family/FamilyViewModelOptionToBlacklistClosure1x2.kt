/*
 * Acts as the collector for the blacklist request flow, handing each emitted response to the
 * stored callback.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the blacklist response to the callback.
 */
internal class FamilyViewModelOptionToBlacklistClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // Nothing is filtered here, so every emitted response reaches the observer.
        liveRequestCallback.postValue(response)
    }
}
