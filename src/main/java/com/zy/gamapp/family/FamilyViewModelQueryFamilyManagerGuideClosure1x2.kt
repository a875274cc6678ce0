/*
 * Collects family manager-guide responses, whose body type is Empty, and posts each one unchanged
 * to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyManagerGuideClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // No status check or filtering is done here.
        liveRequestCallback.postValue(value)
    }
}
