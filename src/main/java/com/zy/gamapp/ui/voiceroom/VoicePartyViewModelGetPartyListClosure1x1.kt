/*
 * Has the shape of a kotlinx Flow.catch action, a suspend function of a collector and a Throwable,
 * and reports a party list error to the observer instead of emitting a value.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed party list request to the callback
internal class VoicePartyViewModelGetPartyListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<VoicePartyResponse>,
) : suspend (FlowCollector<GamResponse<VoicePartyResponse>>, Throwable) -> Unit {

    /**
     * Every throwable maps to the same fixed code -1000, and only the message varies, built from
     * the exception by HttpManager.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<VoicePartyResponse>>, e: Throwable) {
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }

}
