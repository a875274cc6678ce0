/*
 * Supplies the error branch for a remove-from-blacklist request flow, posting any thrown error to
 * a GamResponseObserver as a failed response.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow to the callback with code -1000.
class VoicePartyViewModelRemoveFromBlackListClosure1x1(private val callback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The code and converted message replace the exception, so the caller sees a response
        // instead of a throw.
        callback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
