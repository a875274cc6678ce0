/*
 * Forwards each GamResponse<LuckyBagEvent> from a reward request flow to a GamResponseObserver. It
 * adds no filtering, state or local side effects.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class RewardRequestEmitter(private val liveRequestCallback: GamResponseObserver<LuckyBagEvent>) : FlowCollector<GamResponse<LuckyBagEvent>> {
    
    /**
     * Every emitted response is passed on, including responses whose resultCode reports failure.
     */
    override suspend fun emit(response: GamResponse<LuckyBagEvent>) {
        handleResponse(response)
    }
    
    /**
     * Posts the response to the callback
     */
    private suspend fun handleResponse(response: GamResponse<LuckyBagEvent>) {
        liveRequestCallback.postValue(response)
    }
}
