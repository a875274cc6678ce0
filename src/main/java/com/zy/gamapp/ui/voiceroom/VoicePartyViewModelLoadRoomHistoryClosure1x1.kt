/*
 * Catches failures from a room history request flow and reports them to a lifecycle-aware
 * observer, taking the collector and error the way Flow.catch does.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow to the callback with code -1000.
class VoicePartyViewModelLoadRoomHistoryClosure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<RoomRecentMgs>) :
    suspend (FlowCollector<GamResponse<RoomRecentMgs>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<RoomRecentMgs>>, e: Throwable) {
        // Each call posts one failure for one error, and no fallback value is emitted to the
        // collector.
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
