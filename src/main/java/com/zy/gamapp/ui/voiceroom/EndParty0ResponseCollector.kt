/*
 * Acts as the final collector of a flow of VoiceRoomInfo responses and passes every value,
 * unchanged, to the observer supplied at construction.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class EndParty0ResponseCollector(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : FlowCollector<GamResponse<VoiceRoomInfo>> {

    /**
     * Delegating here means flow emissions and direct postResponse calls reach the observer the
     * same way.
     */
    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<VoiceRoomInfo>) {
        liveRequestCallback.postValue(response)
    }

}
