/*
 * Forwards each active statistics response the flow emits straight to the observer, unchanged,
 * whatever its result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyMembersActiveStatisticsClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>,
): FlowCollector<GamResponse<FamilyManagerGuideTasks>> {

    /**
     * Runs once per emitted value.
     */
    override suspend fun emit(value: GamResponse<FamilyManagerGuideTasks>) {
        liveRequestCallback.postValue(value)
    }
}
