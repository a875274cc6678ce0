package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed close friends query to the callback with the local error code.
 */
internal class FamilyViewModelQueryCloseFriendsClosure1x1(
    private val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>
) : suspend (FlowCollector<GamResponse<CloseFriendsResponse>>, Throwable) -> Unit {
    /**
     * A catch handler for the friends query that ignores the collector, so only the callback
     * reports the failure.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<CloseFriendsResponse>>, e: Throwable) {
        // A result of -1000 tells observers the failure happened before any friends response could
        // arrive.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
