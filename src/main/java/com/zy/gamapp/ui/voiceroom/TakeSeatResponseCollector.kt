/*
 * Passes each take-seat response from the flow to the observer, unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class TakeSeatResponseCollector(
    private val liveRequestCallback: LifecycleResponseObserver<Empty>,
) : FlowCollector<GamResponse<Empty>> {
    /**
     * Exceptions thrown upstream never reach emit, so they need a separate handler.
     */
    override suspend fun emit(value: GamResponse<Empty>) {
        liveRequestCallback.postValue(value)
    }
}
