/*
 * Reports an exception from a flow of GamResponse of VoicePartyResponse to the observer as an
 * error; the function type fits the action Flow.catch accepts.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector

internal class VoicePartyViewModelGetFamilyPartyListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<VoicePartyResponse>,
) : suspend (FlowCollector<GamResponse<VoicePartyResponse>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<VoicePartyResponse>>,
        e: Throwable
    ) {
        // Posts the fixed code -1000 with HttpManager's message for e; collector gets no value.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }
}
