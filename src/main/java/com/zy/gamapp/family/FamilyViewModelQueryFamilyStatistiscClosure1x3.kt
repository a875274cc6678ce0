/*
 * Collector for the family-statistics flow that hands each emitted GamResponse to the observer
 * unchanged, whatever its result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFamilyStatistiscClosure1x3 internal constructor(val liveRequestCallback: GamResponseObserver<DataWrap>) :
    FlowCollector<GamResponse<DataWrap>> {
    override suspend fun emit(value: GamResponse<DataWrap>) {
        liveRequestCallback.postValue(
            value
        )
    }
}
