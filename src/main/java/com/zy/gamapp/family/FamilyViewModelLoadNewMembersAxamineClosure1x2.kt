/*
 * Forwards each ApplyRecordWrap response from the flow to the observer unchanged; thrown errors go
 * through LoadNewMembersAxamineClosure1x1 with code -1000.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadNewMembersAxamineClosure1x2(
    private val liveRequestCallback: GamResponseObserver<ApplyRecordWrap>
) : FlowCollector<GamResponse<ApplyRecordWrap>> {

    override suspend fun emit(response: GamResponse<ApplyRecordWrap>) {
        // Posts every emitted response as is.
        liveRequestCallback.postValue(response)
    }
}
