/*
 * Handles a failure in the family task-status flow by posting code -1000 and the
 * HttpManager.toErrorMessage text to the observer. Nothing is emitted into the collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFamilyTaskStatusClosure1x1 internal constructor(val liveRequestCallback: GamResponseObserver<FamilyManagerDot>) :
    suspend (FlowCollector<GamResponse<FamilyManagerDot>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<FamilyManagerDot>>,
        e: Throwable
    ) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e));
    }
}
