/*
 * Supplies the error handler for the request that moves a liked emoticon to the front. Its
 * signature matches the handler that Flow.catch takes, and it sends the failure to a
 * lifecycle-bound observer.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the observer with error code -1000.
internal class ChatViewModelMoveLikeEmotionToFrontFlow1Closure1x1(
    private val liveRequestCallbackV2: LifecycleResponseObserver<Empty>,
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    /**
     * The collector is never used, so nothing is emitted downstream, and the failure reaches
     * observers only through the posted value.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        liveRequestCallbackV2.postValue(-1000, HttpManager.errorMessage(e))
        HttpManager.errorMessage(e)
    }
}
