/*
 * Passes each party owner info response that a flow emits to the observer's postValue, unchanged
 * and unfiltered.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class PartyOwnerInfoCollector(
    private val callback: GamResponseObserver<VoiceRoomInfo>,
) : FlowCollector<GamResponse<VoiceRoomInfo>> {

    suspend fun postResponse(response: GamResponse<VoiceRoomInfo>) {
        callback.postValue(response)
    }

    /**
     * Flows call emit once per value, so each response reaches postResponse sequentially, in
     * emission order.
     */
    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        postResponse(value)
    }

}
