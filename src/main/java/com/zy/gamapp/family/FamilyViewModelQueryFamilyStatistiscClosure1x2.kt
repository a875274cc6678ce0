/*
 * Handles a failure in the family-statistics request flow. It posts code -1000 and the message
 * from HttpManager.toErrorMessage to the observer, and emits nothing into the collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelQueryFamilyStatistiscClosure1x2 internal constructor(val liveRequestCallback: GamResponseObserver<DataWrap>) :
    suspend (FlowCollector<GamResponse<DataWrap>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<DataWrap>>,
        e: Throwable
    ) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e));
        HttpManager.toErrorMessage(e)
    }
}
