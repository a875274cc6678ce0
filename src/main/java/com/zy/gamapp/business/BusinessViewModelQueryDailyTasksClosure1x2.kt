/*
 * Reports an error from the daily-task flow to a GamResponseObserver; it has the shape of a
 * Flow.catch action.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelQueryDailyTasksClosure1x2(
    private val liveRequestCallback: GamResponseObserver<DailyTaskEntity>
) : suspend (FlowCollector<GamResponse<DailyTaskEntity>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        flow: FlowCollector<GamResponse<DailyTaskEntity>>,
        exception: Throwable
    ) {
        // Posts code -1000 with text HttpManager.toErrorMessage builds from the exception; flow
        // receives nothing.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(exception))
    }

}
