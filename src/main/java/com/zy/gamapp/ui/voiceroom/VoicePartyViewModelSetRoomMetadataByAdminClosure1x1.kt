/*
 * Error handler for the admin room-metadata request. It reports a failure to a lifecycle observer
 * as code -1000, with a message built from the exception. Its type has the same shape as the
 * Flow.catch action.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 出错时以 -1000 和错误信息回调。
 */
internal class VoicePartyViewModelSetRoomMetadataByAdminClosure1x1(
    private val liveRequestCallbackV2: LifecycleResponseObserver<Empty?>,
) : suspend (FlowCollector<GamResponse<Empty?>>, Throwable) -> Unit {

    /**
     * The collector argument is never used, so nothing is emitted to it. Only the observer learns
     * of the error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty?>>, e: Throwable) {
        liveRequestCallbackV2.postValue(
            code = -1000,
            msg = HttpManager.toErrorMessage(e),
        )
    }
}
