/*
 * Turns a failure in the create-family-condition request into an observer call, in the suspend
 * (collector, cause) shape that Flow.catch accepts.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000.
internal class FamilyViewModelQueryCreateFamilyConditionClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<Empty>>,
        cause: Throwable
    ) {
        // The collector goes unused, so nothing is emitted downstream; only HttpManager's message
        // for the cause is posted.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(cause))
    }
}
