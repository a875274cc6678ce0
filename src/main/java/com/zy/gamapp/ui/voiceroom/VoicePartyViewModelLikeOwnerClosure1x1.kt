/*
 * Handles an exception from a like request flow by posting a failure to a lifecycle-aware
 * observer, with parameters that mirror the Flow.catch action.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow to the callback with code -1000.
class VoicePartyViewModelLikeOwnerClosure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Only the message derived from the error is sent, not the Throwable itself.
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
