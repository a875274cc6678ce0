package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Catch handler of the online time upload flow: reports the failure to the callback.
internal class VoicePartyViewModelUploadPartyOnlineTimeClosure1x1(
    val liveRequestCallback: LifecycleResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    /**
     * The collector is unused, so nothing more is emitted after a failure. Code -1000 sets a
     * thrown exception apart from codes the server returned.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
