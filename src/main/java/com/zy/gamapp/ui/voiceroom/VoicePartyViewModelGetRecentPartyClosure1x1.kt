/*
 * Provides a failure handler for a recent-party request flow, shaped like the action that
 * Flow.catch accepts: it receives the collector and the thrown error.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow to the callback with code -1000.
class VoicePartyViewModelGetRecentPartyClosure1x1(private val callback: GamResponseObserver<VoicePartyResponse>) :
    suspend (FlowCollector<GamResponse<VoicePartyResponse>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<VoicePartyResponse>>, e: Throwable) {
        // The error becomes message text via HttpManager.toErrorMessage and reaches the observer
        // instead of being rethrown.
        callback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
