/*
 * Forwards every gift-sending response a flow emits to a lifecycle response observer: emit calls
 * postResponse, which passes the response to the callback unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class SendPropGiftCollector(
    private val callback: LifecycleResponseObserver<SendGiftResponse>,
) : FlowCollector<GamResponse<SendGiftResponse>> {

    suspend fun postResponse(response: GamResponse<SendGiftResponse>) {
        callback.postValue(response)
    }

    /**
     * Called once for each upstream value, in emission order.
     */
    override suspend fun emit(value: GamResponse<SendGiftResponse>) {
        postResponse(value)
    }
}
