/*
 * Handles a failed family bottom-tasks request in the suspend (collector, cause) shape Flow.catch
 * accepts, reporting it to the observer without emitting a fallback value.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000.
internal class FamilyViewModelQueryFamilyBottomTasksClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyTasks>
) : suspend (FlowCollector<GamResponse<FamilyTasks>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<FamilyTasks>>,
        cause: Throwable
    ) {
        // The cause is neither logged nor posted; only HttpManager's text for it reaches the
        // observer.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(cause))
    }
}
