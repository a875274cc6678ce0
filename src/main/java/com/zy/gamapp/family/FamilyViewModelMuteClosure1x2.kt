/*
 * Delivers each response of the mute request flow to the callback given at construction, which is
 * the class's only state.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the mute response to the callback.
 */
internal class FamilyViewModelMuteClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // The response is passed on with no check on its contents, so the observer decides what
        // counts as success.
        liveRequestCallback.postValue(response)
    }
}
