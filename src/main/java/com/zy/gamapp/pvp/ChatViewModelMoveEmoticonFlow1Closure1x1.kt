/*
 * Turns a failure in the move-emoticon request flow into an error on the observer. It fits a
 * Flow.catch handler's signature (collector and throwable) and emits no fallback value.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000
internal class ChatViewModelMoveEmoticonFlow1Closure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable){
        // The message is built by HttpManager from the throwable. The collector stays unused, so
        // MoveEmoticonCollector sees no value for the failed move.
        liveRequestCallbackV2.postValue(-1000,HttpManager.instance.toErrorMessage(e))
        HttpManager.instance.toErrorMessage(e)
    }
}
