/*
 * Collector that posts every recruit-detail response to the observer unchanged, whatever its
 * result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyRecruitDetailClosure1x2(val liveRequestCallback: GamResponseObserver<FamilyRecruit>) :
    FlowCollector<GamResponse<FamilyRecruit>> {
    override suspend fun emit(response: GamResponse<FamilyRecruit>) {
        // Non-zero codes are passed through too, for the observer to handle.
        liveRequestCallback.postValue(response)
    }
}
