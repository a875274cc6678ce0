/*
 * Error handler for the family-activity report flow: any exception becomes an error message for
 * the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常统一处理
 */
internal class FamilyViewModelReportFamilyActiveClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>,
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // The collector argument is never used, so the flow ends on failure with only this -1000
        // post.
        liveRequestCallback.postValue(
            -1000, HttpManager.instance.toErrorMessage(e))
    }
}
