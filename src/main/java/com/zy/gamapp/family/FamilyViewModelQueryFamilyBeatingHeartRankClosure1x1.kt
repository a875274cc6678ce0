/*
 * Handles a failed beating-heart rank request in the suspend (collector, cause) shape Flow.catch
 * accepts, logging the cause before reporting it to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000.
internal class FamilyViewModelQueryFamilyBeatingHeartRankClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyHeartBeatRank>
) : suspend (FlowCollector<GamResponse<FamilyHeartBeatRank>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<FamilyHeartBeatRank>>,
        cause: Throwable
    ) {
        // The full trace goes to standard error; the observer receives only HttpManager's message.
        cause.printStackTrace()
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(cause))
    }
}
