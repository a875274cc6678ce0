/*
 * Handles failures of a flow of Empty-payload responses by posting an error to the observer, using
 * the suspend shape Flow.catch expects.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Typed on Empty to match the response type of EnterMessageResponseCollector.
 */
internal class VoicePartyViewModelEnterMessageClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<Empty>>,
        e: Throwable
    ) {
        // Every failure is reported with the same code, -1000; only the message text varies, via
        // HttpManager.toErrorMessage(e).
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
