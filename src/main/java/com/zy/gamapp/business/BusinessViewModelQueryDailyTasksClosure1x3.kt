/*
 * Forwards each daily-task response unchanged to the GamResponseObserver it holds.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelQueryDailyTasksClosure1x3(
    private val liveRequestCallback: GamResponseObserver<DailyTaskEntity>,
) : FlowCollector<GamResponse<DailyTaskEntity>> {
    override suspend fun emit(value: GamResponse<DailyTaskEntity>) {
        // Null data is passed on too; no filtering happens here.
        liveRequestCallback.postValue(value)
    }
}
