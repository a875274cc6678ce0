/*
 * Handles a failure in the follows query flow. The thrown exception becomes code -1000 plus the
 * HttpManager.toErrorMessage text, posted to the GetTargetUsersResponse observer; the collector
 * argument is not used.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFollowsClosure1x1 internal constructor(val liveRequestCallback: GamResponseObserver<GetTargetUsersResponse>) :
    suspend (FlowCollector<GamResponse<GetTargetUsersResponse>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<GetTargetUsersResponse>>,
        e: Throwable
    ) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e));
    }
}
