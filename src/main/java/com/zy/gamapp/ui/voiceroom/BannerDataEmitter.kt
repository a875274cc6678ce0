/*
 * Passes each GamResponse of BannerResponse collected from a flow directly to the observer
 * supplied in the constructor, unchanged.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class BannerDataEmitter(private val liveRequestCallback: GamResponseObserver<BannerResponse>) :
    FlowCollector<GamResponse<BannerResponse>> {
    /**
     * Called by the flow for every value; it delegates so postResponse can also be called without
     * a flow.
     */
    override suspend fun emit(value: GamResponse<BannerResponse>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<BannerResponse>) {
        liveRequestCallback.postValue(response)
    }
}
