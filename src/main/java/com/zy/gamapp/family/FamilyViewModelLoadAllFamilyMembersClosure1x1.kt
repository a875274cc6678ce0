/*
 * Turns a failure while loading all family members into an error result for a FamilyMembers
 * observer, with the shape of a Flow catch action.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadAllFamilyMembersClosure1x1(private val liveRequestCallback: GamResponseObserver<FamilyMembers>) :
    suspend (FlowCollector<GamResponse<FamilyMembers>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<FamilyMembers>>, e: Throwable) {
        // The observer gets code -1000 and a message built from the Throwable; the collector is
        // not used, so no value is emitted downstream.
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
        HttpManager.instance.toErrorMessage(e)
    }
}
