/*
 * Collector for the family task-status flow. It passes each emitted GamResponse of
 * FamilyManagerDot straight to the observer, with no filtering or conversion.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFamilyTaskStatusClosure1x2 internal constructor(val liveRequestCallback: GamResponseObserver<FamilyManagerDot>) :
    FlowCollector<GamResponse<FamilyManagerDot>> {
    override suspend fun emit(value: GamResponse<FamilyManagerDot>) {
        liveRequestCallback.postValue(
            value
        )
    }
}
