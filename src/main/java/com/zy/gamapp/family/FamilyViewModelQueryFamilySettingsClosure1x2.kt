/*
 * Collector that posts every family-settings response to the observer unchanged, whatever its
 * result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilySettingsClosure1x2(val liveRequestCallback: GamResponseObserver<FamilySettingWrap>) :
    FlowCollector<GamResponse<FamilySettingWrap>> {
    override suspend fun emit(response: GamResponse<FamilySettingWrap>) {
        // Non-zero codes are passed through too, for the observer to handle.
        liveRequestCallback.postValue(response)
    }
}
