/*
 * Works like the other collectors but targets a LifecycleResponseObserver, forwarding each
 * VoiceRoomInfo response unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class EnterPartyResponseCollector(
    private val liveRequestCallback: LifecycleResponseObserver<VoiceRoomInfo>
) : FlowCollector<GamResponse<VoiceRoomInfo>> {

    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        postResponse(value)
    }

    /**
     * The observer type is the only difference from the other collectors, so what delivery does
     * depends on that observer's postValue.
     */
    suspend fun postResponse(response: GamResponse<VoiceRoomInfo>) {
        liveRequestCallback.postValue(response)
    }

}
