/*
 * Turns a failure in the liked-emoticon list request flow into an error on the observer. It takes
 * the collector and the throwable, the same shape a Flow.catch handler takes, and emits no
 * replacement value.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000
internal class ChatViewModelGetMyLikeEmoticonListFlow1Closure2x1(private val liveRequestCallbackV2: LifecycleResponseObserver<EmoticonPackget>) :
    suspend (FlowCollector<GamResponse<EmoticonPackget>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<EmoticonPackget>>, e: Throwable){
        // The error text comes from HttpManager, and the collector is left untouched. The shared
        // emoticon collection is therefore not cleared or refilled on failure, unlike the success
        // path in MyLikeEmoticonListCollector.
        liveRequestCallbackV2.postValue(-1000,HttpManager.instance.toErrorMessage(e))
        HttpManager.instance.toErrorMessage(e)
    }
}
