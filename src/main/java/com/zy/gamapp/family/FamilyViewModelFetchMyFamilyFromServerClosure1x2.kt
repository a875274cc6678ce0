/*
 * Shaped as a flow catch action, it turns a thrown error into a post of code -1000 with
 * HttpManager's error message, and emits nothing, so the flow then completes without a value.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelFetchMyFamilyFromServerClosure1x2(
    private val liveRequestCallback: GamResponseObserver<MyFamilyWrap>
) : suspend (FlowCollector<GamResponse<MyFamilyWrap>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<MyFamilyWrap>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
    }
}
