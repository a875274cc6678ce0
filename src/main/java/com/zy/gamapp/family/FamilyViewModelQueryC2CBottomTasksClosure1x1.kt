package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed bottom tasks query to the callback with the local error code.
 */
internal class FamilyViewModelQueryC2CBottomTasksClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyTasks>
) : suspend (FlowCollector<GamResponse<FamilyTasks>>, Throwable) -> Unit {
    /**
     * Handles a failed query as a catch step; the collector is left unused, so downstream gets no
     * value.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyTasks>>, e: Throwable) {
        // With -1000, observers can tell that no task list arrived because of a local failure.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
