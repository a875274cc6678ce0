package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed mute request to the callback with the local error code.
 */
internal class FamilyViewModelMuteClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    /**
     * Runs as a flow catch handler, so the collector is never used and nothing is emitted
     * downstream; the callback alone learns of the failure.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The code -1000 marks a failure raised on this side rather than one returned in a
        // response.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
