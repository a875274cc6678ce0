package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed blacklist request to the callback with the local error code.
 */
internal class FamilyViewModelOptionToBlacklistClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    /**
     * Used as a catch handler; the collector is ignored, so the flow ends quietly after the
     * callback is told.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Uses -1000 to keep local failures apart from codes carried in a response.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
