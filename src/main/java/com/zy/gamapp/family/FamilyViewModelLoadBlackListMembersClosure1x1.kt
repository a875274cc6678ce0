/*
 * Reports a failure while loading the blacklist to the BlackListMembers observer; its suspend
 * (FlowCollector, Throwable) form matches the action that Flow.catch takes.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadBlackListMembersClosure1x1(private val liveRequestCallback:GamResponseObserver<BlackListMembers>) :
    suspend (FlowCollector<GamResponse<BlackListMembers>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<BlackListMembers>>, e: Throwable) {
        // Code -1000 and the converted message go to the observer; the collector receives nothing,
        // so downstream collectors see no emission for this failure.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
        HttpManager.instance.toErrorMessage(e)
    }
}
