/*
 * Turns a failure in the like-emoticon request flow into an error on the observer. It has a
 * Flow.catch handler's shape, taking the collector and throwable, and it emits nothing.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000
internal class ChatViewModelLikeEmoticonFlow1Closure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<EmoticonWrapper>) :
    suspend (FlowCollector<GamResponse<EmoticonWrapper>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<EmoticonWrapper>>, e: Throwable){
        // The collector is ignored here, so LikeEmoticonCollector never runs for a failed request.
        // No emoticon is added to the shared collection on error.
        liveRequestCallbackV2.postValue(-1000,HttpManager.instance.toErrorMessage(e))
        HttpManager.instance.toErrorMessage(e)
    }
}
