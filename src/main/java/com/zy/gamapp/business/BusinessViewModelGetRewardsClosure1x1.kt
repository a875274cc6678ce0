/*
 * Reports an error from the rewards flow to a GamResponseObserver of Empty; it has the shape of a
 * Flow.catch action.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelGetRewardsClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        flow: FlowCollector<GamResponse<Empty>>,
        exception: Throwable
    ) {
        // Posts code -1000 with text HttpManager.toErrorMessage builds from the exception; flow
        // receives nothing.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(exception))
    }
}
