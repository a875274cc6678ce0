/*
 * Collects create-family-condition responses, whose body type is Empty, and posts each one
 * unchanged to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryCreateFamilyConditionClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // No status check is made before posting.
        liveRequestCallback.postValue(value)
    }
}
