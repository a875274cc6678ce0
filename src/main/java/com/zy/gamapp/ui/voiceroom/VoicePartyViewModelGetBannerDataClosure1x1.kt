/*
 * Reports a failure in a flow of GamResponse of BannerResponse to the observer; its signature has
 * the shape of a Flow.catch action.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class VoicePartyViewModelGetBannerDataClosure1x1(
    private val liveRequestCallback: GamResponseObserver<BannerResponse>,
) : suspend (FlowCollector<GamResponse<BannerResponse>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<BannerResponse>>,
        e: Throwable
    ) {
        // The code -1000 and the text from HttpManager's toErrorMessage go to the observer;
        // collector receives nothing.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }
}
