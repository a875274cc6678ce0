/*
 * Collector for the family recommendation flow: each emitted response, whatever its result code,
 * is passed unchanged to the observer via postValue.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetFamilyRecommendClosure1x2(private val liveRequestCallback: GamResponseObserver<FamilyRecommendNew>) :
    FlowCollector<GamResponse<FamilyRecommendNew>> {
    override suspend fun emit(value: GamResponse<FamilyRecommendNew>) {
        liveRequestCallback.postValue(value)
    }
}
