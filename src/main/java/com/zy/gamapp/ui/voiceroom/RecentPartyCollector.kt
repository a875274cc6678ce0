/*
 * Passes each value a flow emits straight to an observer as a voice-party response, with no
 * buffering or filtering in between.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

class RecentPartyCollector<T>(private val callback: GamResponseObserver<VoicePartyResponse>) :
    FlowCollector<T> {
    suspend fun postResponse(response: GamResponse<VoicePartyResponse>) {
        callback.postValue(response)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // A value that is not a GamResponse fails this cast, but the type argument itself is not
        // checked.
        postResponse(value as GamResponse<VoicePartyResponse>)
    }
}
