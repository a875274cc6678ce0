/*
 * Delivers each new member count response from the flow to the observer unchanged, including ones
 * whose result code signals failure.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyNewMemberCountClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Count>,
): FlowCollector<GamResponse<Count>> {

    override suspend fun emit(value: GamResponse<Count>) {
        liveRequestCallback.postValue(value)
    }
}
