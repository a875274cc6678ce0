/*
 * Catch-style handler for a VoiceRoomInfo response flow that converts any exception into an error
 * call on the observer given at construction.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal, so it can only be used within this module.
 */
internal class VoicePartyViewModelEndPartyDataClosure1x1(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<VoiceRoomInfo>>,
        e: Throwable
    ) {
        // Posts -1000 together with the error text that HttpManager derives from e.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
