/*
 * Collects GamResponse<Empty> values and hands each one unchanged to the observer; emit only
 * delegates to postResponse, so both entry points behave the same.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

class SeatOptCollector(val observer: GamResponseObserver<Empty>) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<Empty>) {
        observer.postValue(response)
    }
}
