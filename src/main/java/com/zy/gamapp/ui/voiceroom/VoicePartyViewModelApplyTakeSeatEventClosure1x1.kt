/*
 * Implements the (collector, throwable) function type that Flow.catch takes, so it can be handed
 * to catch on a take-seat flow.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Error handler of the take-seat request flow: reports the failure with code -1000
internal class VoicePartyViewModelApplyTakeSeatEventClosure1x1(
    private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>,
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The collector is never used, so nothing more is emitted downstream after an error; the
        // wording for each exception comes from HttpManager.ErrorCodeMapper.
        val message = HttpManager.ErrorCodeMapper.toErrorMessage(e)
        liveRequestCallbackV2.postValue(-1000, message)
    }
}
