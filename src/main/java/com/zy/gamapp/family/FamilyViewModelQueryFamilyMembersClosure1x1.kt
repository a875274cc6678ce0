/*
 * Runs when the family members flow fails and turns the throwable into an error on the observer
 * instead of rethrowing it.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Error handler for the family members query: reports the failure with code -1000. */
internal class FamilyViewModelQueryFamilyMembersClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyMembers>
) : suspend (FlowCollector<GamResponse<FamilyMembers>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyMembers>>, e: Throwable) {
        // apply makes HttpManager.instance the receiver, so toErrorMessage resolves on it.
        HttpManager.instance.apply {
            // The converted message is posted with the fixed code, and the collector receives
            // nothing.
            liveRequestCallback.postValue(-1000, toErrorMessage(e))
            toErrorMessage(e)
        }
    }
}
