/*
 * Collector for the follows query flow. It forwards each emitted GetTargetUsersResponse envelope
 * to the observer as-is, so any result code checks happen in the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFollowsClosure1x2 internal constructor(val liveRequestCallback: GamResponseObserver<GetTargetUsersResponse>) :
    FlowCollector<GamResponse<GetTargetUsersResponse>> {
    override suspend fun emit(value: GamResponse<GetTargetUsersResponse>) {
        liveRequestCallback.postValue(value)
    }
}
