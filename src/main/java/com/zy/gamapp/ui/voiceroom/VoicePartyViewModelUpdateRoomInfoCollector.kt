/*
 * Forwards each response emitted by the room info update flow to the observer through
 * postResponse. Failures reach the same observer separately, from the catch handler with code
 * -1000.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class VoicePartyViewModelUpdateRoomInfoCollector(
    val callback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<Empty>){
        callback.postValue(response)
    }
}
