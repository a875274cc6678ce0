/*
 * Forwards each FamilyMembers response emitted by the flow to the observer; thrown errors take the
 * -1000 path in LoadAllFamilyMembersClosure1x1 instead.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadAllFamilyMembersClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyMembers>
) : FlowCollector<GamResponse<FamilyMembers>> {

    override suspend fun emit(response: GamResponse<FamilyMembers>) {
        // The response is passed through unchanged.
        liveRequestCallback.postValue(response)
    }
}
