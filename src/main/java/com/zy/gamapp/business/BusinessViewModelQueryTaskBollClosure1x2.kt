/*
 * Success-side counterpart of the QueryTaskBoll error handler: each GamResponse the flow emits is
 * passed unchanged to the same kind of observer, with no code added.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 *  normal data collector of QueryTaskBoll flow
 */
class BusinessViewModelQueryTaskBollClosure1x2(
    private val liveRequestCallbackV2: LifecycleResponseObserver<TaskBollData>,
) : FlowCollector<GamResponse<TaskBollData>> {
    override suspend fun emit(response: GamResponse<TaskBollData>) {
        liveRequestCallbackV2.postValue(response)
    }

}
