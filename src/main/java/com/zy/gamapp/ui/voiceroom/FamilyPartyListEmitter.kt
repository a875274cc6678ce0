/*
 * Relays every GamResponse of VoicePartyResponse that a flow emits to the observer passed in,
 * posting each one unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyPartyListEmitter(private val liveRequestCallback: GamResponseObserver<VoicePartyResponse>) :
    FlowCollector<GamResponse<VoicePartyResponse>> {
    /**
     * Each emitted value produces exactly one postValue call, in the order the flow sends them.
     */
    override suspend fun emit(value: GamResponse<VoicePartyResponse>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<VoicePartyResponse>) {
        liveRequestCallback.postValue(response)
    }
}
