/*
 * Collector that posts a family-list response to the observer only when its result code is zero.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyPlazaByTypeLocalCollectorClosure1x1(val liveRequestCallback: GamResponseObserver<Families>) :
    FlowCollector<GamResponse<Families>> {
    override suspend fun emit(response: GamResponse<Families>) {
        // Any other code posts nothing, so observers get no signal for it.
        if (response.resultCode == 0) {
            liveRequestCallback.postValue(response)
        }
    }
}
