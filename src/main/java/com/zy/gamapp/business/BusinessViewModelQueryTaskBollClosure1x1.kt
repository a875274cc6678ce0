/*
 * Reports a failure of the QueryTaskBoll flow to the observer: the thrown exception becomes the
 * fixed code -1000 plus a message from HttpManager.toErrorMessage.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 *  error handler of QueryTaskBoll flow
 */
class BusinessViewModelQueryTaskBollClosure1x1(
    private val liveRequestCallbackV2: LifecycleResponseObserver<TaskBollData>,
) : suspend (FlowCollector<GamResponse<TaskBollData>>, Throwable) -> Unit {
    /**
     * Same shape as a Flow.catch action, collector first and exception second; the exception is
     * not rethrown here.
     */
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<TaskBollData>>, e: Throwable) {
        liveRequestCallbackV2.postValue(
            -1000,
            HttpManager.toErrorMessage(e)
        )
    }
}
