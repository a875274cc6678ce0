/*
 * Passes each GamResponse<Empty> that an activity-check flow emits directly to the
 * GamResponseObserver given at construction. It does no filtering and keeps no state.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class ActivityCheckEmitter(private val liveRequestCallback: GamResponseObserver<Empty>) : FlowCollector<GamResponse<Empty>> {
    
    /**
     * Every emitted value is forwarded, whatever its resultCode.
     */
    override suspend fun emit(response: GamResponse<Empty>) {
        handleResponse(response)
    }
    
    /**
     * Posts the response to the callback
     */
    private suspend fun handleResponse(response: GamResponse<Empty>) {
        liveRequestCallback.postValue(response)
    }
}
