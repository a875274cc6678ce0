package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** Error handler for the online members query: only passes the error to HttpManager. */
internal class FamilyViewModelQueryFamilyOnlineMembersClosure1x1 :
    suspend (FlowCollector<GamResponse<OnLineMembers>>, Throwable) -> Unit {

    /**
     * No observer is held here, so a failed online members query posts nothing; the mapped message
     * is discarded and the error is swallowed.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<OnLineMembers>>, e: Throwable) {
        HttpManager.instance.apply {
            toErrorMessage(e)
        }
    }
}
