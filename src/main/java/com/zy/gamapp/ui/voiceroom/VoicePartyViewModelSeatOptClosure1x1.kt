/*
 * Acts as the error handler of the seatOpt flow, turning a thrown exception into a failure report
 * on the observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

// Error handler of the seatOpt flow: reports the failure to the callback
class VoicePartyViewModelSeatOptClosure1x1(val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Posts code -1000 with a message that HttpManager builds from the exception; the
        // collector receives no value.
        liveRequestCallback.postValue(-1000,HttpManager.instance.toErrorMessage(e))
    }
}
