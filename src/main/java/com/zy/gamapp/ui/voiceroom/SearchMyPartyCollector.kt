/*
 * Collects a flow of GamResponse<VoicePartyList> results and passes every emitted response
 * unchanged to the observer through postResponse, whatever its result code or data.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList

import kotlinx.coroutines.flow.FlowCollector

class SearchMyPartyCollector(val observer: GamResponseObserver<VoicePartyList>): kotlinx.coroutines.flow.FlowCollector<GamResponse<VoicePartyList>> {

    override suspend fun emit(value: GamResponse<VoicePartyList>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<VoicePartyList>) {
        observer.postValue(response)
    }
}
