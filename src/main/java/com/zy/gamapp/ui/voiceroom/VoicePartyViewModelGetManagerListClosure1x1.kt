/*
 * Matches the action type that kotlinx Flow.catch takes, a suspend function of a collector and a
 * Throwable, and sends a manager list error to the observer rather than emitting.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.Users
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed manager list request to the callback
internal class VoicePartyViewModelGetManagerListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Users>
) : suspend (FlowCollector<GamResponse<Users>>, Throwable) -> Unit {

    /**
     * Each throwable yields the fixed code -1000, and the message text comes from
     * HttpManager.toErrorMessage applied to the exception.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Users>>, e: Throwable) {
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }

}
