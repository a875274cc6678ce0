/*
 * Forwards every value of the create-party flow built in
 * VoicePartyViewModelCreateZegoVoicePartyClosure to the given observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class CreateZegoVoicePartyCollector(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>,
) : FlowCollector<GamResponse<VoiceRoomInfo>> {
    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        // Values arrive here only after the upstream catch, so exceptions never reach this method.
        liveRequestCallback.postValue(value)
    }
}
