package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Error handler for the new member count query: reports the failure with code -1000. */
internal class FamilyViewModelQueryFamilyNewMemberCountClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Count>
) : suspend (FlowCollector<GamResponse<Count>>, Throwable) -> Unit {

    /**
     * The collector is unused and nothing is rethrown; the failure reaches the observer only as
     * code -1000 with the mapped message.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Count>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
    }
}
