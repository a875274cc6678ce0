/*
 * Passes every response emitted by the online time upload flow straight to the lifecycle observer.
 * Thrown errors skip this collector and are posted by the catch handler with code -1000.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class VoicePartyViewModelUploadPartyOnlineTimeCollector(
    val callback: LifecycleResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<Empty>) {
        callback.postValue(response)
    }
}
