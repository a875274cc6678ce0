/*
 * Error path that pairs with EnterPartyResponseCollector. On an exception from the VoiceRoomInfo
 * response flow, it posts an error to a LifecycleResponseObserver.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unlike the other handlers, it holds a LifecycleResponseObserver.
 */
internal class VoicePartyViewModelEnterPartyClosure1x1(
    private val liveRequestCallback: LifecycleResponseObserver<VoiceRoomInfo>
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<VoiceRoomInfo>>,
        e: Throwable
    ) {
        // Uses the fixed code -1000, with the message from HttpManager.toErrorMessage(e).
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
