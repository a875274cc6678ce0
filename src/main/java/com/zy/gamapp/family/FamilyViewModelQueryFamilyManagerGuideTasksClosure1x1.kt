/*
 * Handles a failed manager-guide tasks request in the suspend (collector, cause) shape Flow.catch
 * accepts, reporting it to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000.
internal class FamilyViewModelQueryFamilyManagerGuideTasksClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>
) : suspend (FlowCollector<GamResponse<FamilyManagerGuideTasks>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<FamilyManagerGuideTasks>>,
        cause: Throwable
    ) {
        // Nothing is emitted through the collector; the observer gets only HttpManager's message
        // for the cause.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(cause))
    }
}
