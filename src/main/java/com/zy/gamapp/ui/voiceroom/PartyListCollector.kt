/*
 * Hands every party list response emitted by a flow straight to the observer's postValue, without
 * inspecting or altering it.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

class PartyListCollector(
    private val callback: GamResponseObserver<VoicePartyResponse>,
) : FlowCollector<GamResponse<VoicePartyResponse>> {

    suspend fun postResponse(response: GamResponse<VoicePartyResponse>) {
        callback.postValue(response)
    }

    /**
     * emit is the FlowCollector entry point, so each collected value is routed through
     * postResponse in emission order.
     */
    override suspend fun emit(value: GamResponse<VoicePartyResponse>) {
        postResponse(value)
    }

}
