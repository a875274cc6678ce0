/*
 * Sends each GamResponse of GiftResourceResponse from a flow to a LifecycleResponseObserver rather
 * than a GamResponseObserver, unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class GiftDataEmitter(private val liveRequestCallback: LifecycleResponseObserver<GiftResourceResponse>) :
    FlowCollector<GamResponse<GiftResourceResponse>> {
    /**
     * One post per emitted value, in emission order; postResponse can also be called directly.
     */
    override suspend fun emit(value: GamResponse<GiftResourceResponse>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<GiftResourceResponse>) {
        liveRequestCallback.postValue(response)
    }
}
