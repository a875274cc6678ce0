/*
 * Handles errors for a flow of GamResponse<LuckyBagEvent> and is typed like a Flow.catch action. A
 * caught Throwable becomes an error post on the GamResponseObserver<LuckyBagEvent> instead of a
 * value emitted downstream.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ChatViewModelDoRewardRequestActionFlow1Closure1x1(private val liveRequestCallback: GamResponseObserver<LuckyBagEvent>) :
    suspend (FlowCollector<GamResponse<LuckyBagEvent>>, Throwable) -> Unit {
    
    /**
     * Reports a failed request to the callback
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<LuckyBagEvent>>, e: Throwable) {
        // The collector stays unused. The observer gets code -1000 and the message that
        // HttpManager.toErrorMessage produces from the exception.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
