/*
 * Handles a failed family manager-guide request in the suspend (collector, cause) shape Flow.catch
 * accepts, turning the cause into an observer error.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000.
internal class FamilyViewModelQueryFamilyManagerGuideClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<Empty>>,
        cause: Throwable
    ) {
        // Unlike the beating-heart rank handler, this one prints no stack trace; the collector is
        // left unused.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(cause))
    }
}
