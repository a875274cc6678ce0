/*
 * Handles errors for a flow of GamResponse<Empty> in the shape of a Flow.catch action. It reports
 * any caught Throwable to a LifecycleResponseObserver rather than re-emitting it.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ChatViewModelDeleteEmoticon0Flow1Closure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    
    /**
     * Reports a failed request to the callback
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Nothing is sent through the collector. The failure reaches the observer only as code
        // -1000 plus the message HttpManager derives from the exception.
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
