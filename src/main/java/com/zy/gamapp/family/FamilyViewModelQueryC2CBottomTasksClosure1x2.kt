/*
 * Receives the values of the bottom tasks response flow and forwards each GamResponse of
 * FamilyTasks to the observer held since construction.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the bottom tasks response to the callback.
 */
internal class FamilyViewModelQueryC2CBottomTasksClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyTasks>
) : FlowCollector<GamResponse<FamilyTasks>> {
    override suspend fun emit(response: GamResponse<FamilyTasks>) {
        // The whole response object is posted, not just its FamilyTasks data.
        liveRequestCallback.postValue(response)
    }
}
