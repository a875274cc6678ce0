/*
 * Forwards each GamResponse<Empty> emitted by a flow straight to the GamResponseObserver given at
 * construction, with no filtering or change; emit only delegates to postResponse.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

class RemoveFromBlackListCollector(val observer: GamResponseObserver<Empty>) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<Empty>) {
        observer.postValue(response)
    }
}
