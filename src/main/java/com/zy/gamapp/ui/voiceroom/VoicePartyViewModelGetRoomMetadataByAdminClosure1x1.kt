/*
 * Turns an error thrown by a metadata flow into a failure report on a lifecycle-aware observer,
 * matching the collector-and-error shape that Flow.catch takes.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.MetaData
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed flow to the callback with code -1000.
class VoicePartyViewModelGetRoomMetadataByAdminClosure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<MetaData>) :
    suspend (FlowCollector<GamResponse<MetaData>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<MetaData>>, e: Throwable) {
        // Because the error is posted rather than rethrown, it does not propagate past this
        // handler.
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
