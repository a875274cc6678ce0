/*
 * Forwards each response that a create-party flow emits to the given observer, so a flow's results
 * reach whoever observes that callback.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class CreateVoicePartyCollector(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>,
) : FlowCollector<GamResponse<VoiceRoomInfo>> {
    override suspend fun emit(value: GamResponse<VoiceRoomInfo>) {
        // Each value is posted as it arrives, with nothing filtered or changed.
        liveRequestCallback.postValue(value)
    }
}
