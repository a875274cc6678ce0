/*
 * Handles errors for a flow of GamResponse<Empty>, with a signature that matches the action of
 * Flow.catch. It turns the caught Throwable into an error post on the GamResponseObserver it was
 * built with.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ChatViewModelActivityCheckClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    
    /**
     * Reports a failed request to the callback
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The collector is ignored, so nothing is emitted downstream. The observer gets code -1000
        // and the message HttpManager builds from the exception.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
