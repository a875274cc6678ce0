/*
 * Relays each BlackListMembers response from the flow to the observer unchanged; exceptions are
 * reported separately by LoadBlackListMembersClosure1x1 with code -1000.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadBlackListMembersClosure1x2(
    private val liveRequestCallback: GamResponseObserver<BlackListMembers>
) : FlowCollector<GamResponse<BlackListMembers>> {

    override suspend fun emit(response: GamResponse<BlackListMembers>) {
        // Posts every emitted response as is.
        liveRequestCallback.postValue(response)
    }
}
