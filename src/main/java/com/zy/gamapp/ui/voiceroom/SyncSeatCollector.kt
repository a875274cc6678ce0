/*
 * Forwards each seat-sync response a flow emits to a GamResponseObserver; unlike the lifecycle
 * collectors, the payload type here is non-null Empty.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class SyncSeatCollector(private val callback: GamResponseObserver<Empty>) : FlowCollector<GamResponse<Empty>> {

    suspend fun postResponse(response: GamResponse<Empty>) {
        callback.postValue(response)
    }

    /**
     * Each value goes straight to postResponse.
     */
    override suspend fun emit(value: GamResponse<Empty>) {
        postResponse(value)
    }
}
