/*
 * Collector for the online member count flow: every emitted response is forwarded to the observer
 * as is, with no filtering on its result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetGroupOnlineMemberCountClosure1x2(private val liveRequestCallback: GamResponseObserver<OnlineCount>) :
    FlowCollector<GamResponse<OnlineCount>> {
    override suspend fun emit(value: GamResponse<OnlineCount>) {
        liveRequestCallback.postValue(value)
    }
}
