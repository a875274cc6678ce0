/*
 * Handles errors for a flow of GamResponse<Empty> and is typed like a Flow.catch action. It
 * forwards any caught Throwable to a LifecycleResponseObserver as an error result instead of
 * re-emitting it.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ChatViewModelDeleteEmoticonFlow1Closure1x2(private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    
    /**
     * Reports a failed request to the callback
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The collector is not used. The observer receives code -1000 together with HttpManager's
        // message for the exception.
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
