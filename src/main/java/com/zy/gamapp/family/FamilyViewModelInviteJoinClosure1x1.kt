/*
 * Reports a failed invite-join flow to the observer; the suspend (FlowCollector, Throwable)
 * signature matches the action that Flow.catch takes.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelInviteJoinClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty?>) :
    suspend (FlowCollector<GamResponse<Empty?>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<Empty?>>, e: Throwable) {
        // The collector is not used, so nothing is emitted downstream; the observer gets code
        // -1000 and the message converted from the Throwable.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
    }
}
