/*
 * Collects family bottom-tasks responses, typed with FamilyTasks, and posts each one unchanged to
 * the observer.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyBottomTasksClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyTasks>
) : FlowCollector<GamResponse<FamilyTasks>> {
    override suspend fun emit(value: GamResponse<FamilyTasks>) {
        // Each value is posted as it arrives, with no filtering or status check.
        liveRequestCallback.postValue(value)
    }
}
