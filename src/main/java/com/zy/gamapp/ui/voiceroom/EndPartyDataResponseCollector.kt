/*
 * Hands each VoiceRoomInfo response from the collected flow straight to the wrapped observer,
 * without checking its status or transforming it.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class EndPartyDataResponseCollector(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : FlowCollector<GamResponse<VoiceRoomInfo>> {

    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        postResponse(value)
    }

    /**
     * Can also be called outside a flow to push a response down the same path.
     */
    suspend fun postResponse(response: GamResponse<VoiceRoomInfo>) {
        liveRequestCallback.postValue(response)
    }

}
