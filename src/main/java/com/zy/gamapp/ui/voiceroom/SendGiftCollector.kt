/*
 * Collects GamResponse<SendGiftResponse> values and posts each one to a LifecycleResponseObserver,
 * success or failure alike; emit and postResponse share one path, so nothing is filtered here.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

class SendGiftCollector(val observer: LifecycleResponseObserver<SendGiftResponse>) : FlowCollector<GamResponse<SendGiftResponse>> {

    override suspend fun emit(value: GamResponse<SendGiftResponse>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<SendGiftResponse>) {
        observer.postValue(response)
    }
}
