/*
 * Collects manager-guide tasks responses and posts each one unchanged to the observer given at
 * construction.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyManagerGuideTasksClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>
) : FlowCollector<GamResponse<FamilyManagerGuideTasks>> {
    override suspend fun emit(value: GamResponse<FamilyManagerGuideTasks>) {
        // The value is forwarded whole, without checking its status.
        liveRequestCallback.postValue(value)
    }
}
