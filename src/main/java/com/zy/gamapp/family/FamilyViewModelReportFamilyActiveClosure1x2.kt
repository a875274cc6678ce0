/*
 * Collector for the family-activity report that forwards each response, with its Empty payload,
 * unchanged to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上报家庭活跃度
 */
internal class FamilyViewModelReportFamilyActiveClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>,
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // Posts the whole response, so its status decides what the observer does.
        liveRequestCallback.postValue(value)
    }
}
