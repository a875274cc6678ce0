/*
 * Error handler for the share-room request. It turns any thrown exception into a -1000 response
 * with a readable message for a lifecycle observer. Its type has the same shape as a Flow.catch
 * action.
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
internal class VoicePartyViewModelShareRoomClosure1x1(
    private val liveRequestCallback: LifecycleResponseObserver<Empty?>,
) : suspend (FlowCollector<GamResponse<Empty?>>, Throwable) -> Unit {

    /**
     * The collector is ignored. HttpManager.toErrorMessage derives the message text from the
     * exception.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty?>>, e: Throwable) {
        liveRequestCallback.postValue(
            code = -1000,
            msg = HttpManager.toErrorMessage(e),
        )
    }
}
