/*
 * Turns a failed active statistics request into an error posted on the observer; its parameter
 * shape matches the handler that Flow.catch takes.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Error handler for the active statistics query: reports the failure with code -1000. */
internal class FamilyViewModelQueryFamilyMembersActiveStatisticsClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>
) : suspend (FlowCollector<GamResponse<FamilyManagerGuideTasks>>, Throwable) -> Unit {

    /**
     * The collector is unused, so nothing is emitted downstream, and the throwable is not
     * rethrown; the posted error is the only effect.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyManagerGuideTasks>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
    }
}
