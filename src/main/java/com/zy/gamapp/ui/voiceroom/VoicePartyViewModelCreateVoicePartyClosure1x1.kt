/*
 * Implements the (collector, throwable) function type that Flow.catch takes, for create-party
 * flows of VoiceRoomInfo responses.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

// Error handler of the create-party request flow: reports the failure with code -1000
internal class VoicePartyViewModelCreateVoicePartyClosure1x1(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>,
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomInfo>>, e: Throwable) {
        // The collector is ignored, so the flow ends after the error with no further emission;
        // this uses the same mapper and fixed code as onCreateZegoVoicePartyError.
        val message = HttpManager.ErrorCodeMapper.toErrorMessage(e)
        liveRequestCallback.postValue(-1000, message)
    }
}
