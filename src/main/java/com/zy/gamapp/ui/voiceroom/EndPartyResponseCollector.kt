/*
 * Collects a flow of VoiceRoomInfo responses and relays each one, whatever its status, to the
 * observer passed in.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class EndPartyResponseCollector(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : FlowCollector<GamResponse<VoiceRoomInfo>> {

    /**
     * Runs once for each upstream item, in the order the items are emitted.
     */
    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<VoiceRoomInfo>) {
        liveRequestCallback.postValue(response)
    }

}
