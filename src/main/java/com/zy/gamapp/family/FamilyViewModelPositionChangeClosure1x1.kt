package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed position change request to the callback with the local error code.
 */
internal class FamilyViewModelPositionChangeClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    /**
     * Acts as a catch handler whose collector stays unused, so only the callback sees the error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
        // Printed after posting, so the callback is told first and the trace is also kept for
        // debugging.
        e.printStackTrace()
    }
}
