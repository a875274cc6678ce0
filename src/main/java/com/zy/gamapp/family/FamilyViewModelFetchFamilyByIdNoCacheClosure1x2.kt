/*
 * A flow catch handler that turns any exception from the family request into an error callback
 * with code -1000 and a message from HttpManager.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 拉取家族信息出错时，以错误信息回调
 */
internal class FamilyViewModelFetchFamilyByIdNoCacheClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyWrap>
) : suspend (FlowCollector<GamResponse<FamilyWrap>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyWrap>>, e: Throwable) {
        // The collector is never used, so nothing is emitted after the error and the flow
        // completes once this returns.
        liveRequestCallback.postValue(
            (-1000),
            HttpManager.toErrorMessage(e)
        )
    }
}
