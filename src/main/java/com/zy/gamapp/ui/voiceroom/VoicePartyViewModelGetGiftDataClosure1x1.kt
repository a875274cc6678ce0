/*
 * Handles a Throwable from a flow of GamResponse of GiftResourceResponse by posting an error to a
 * LifecycleResponseObserver; the type matches a Flow.catch action.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class VoicePartyViewModelGetGiftDataClosure1x1(
    private val liveRequestCallback: LifecycleResponseObserver<GiftResourceResponse>,
) : suspend (FlowCollector<GamResponse<GiftResourceResponse>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<GiftResourceResponse>>,
        e: Throwable
    ) {
        // Posts the code -1000 and the message HttpManager derives from e; nothing is emitted
        // through collector, so the error reaches the observer only here.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }
}
