/*
 * Converts a Throwable from a flow of GamResponse of Users into an error post on the observer; the
 * type has the shape a Flow.catch action takes.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.Users
import kotlinx.coroutines.flow.FlowCollector

internal class VoicePartyViewModelGetBlackListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Users>,
) : suspend (FlowCollector<GamResponse<Users>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<Users>>,
        e: Throwable
    ) {
        // Sends -1000 plus HttpManager's message for e; no value goes downstream through
        // collector.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }
}
