/*
 * Suspend error handler for a flow of empty responses: on any throwable it turns the error into a
 * message through HttpManager and posts it with code -1000 to the observer it was built with.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RedPacketViewModelTakeOffCoverClosure1x1(
    private val liveRequestCallback: GamResponseObserver<Empty>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        HttpManager.instance.apply {
            liveRequestCallback.postValue(-1000, toErrorMessage(e))
            toErrorMessage(e)
        }
    }
}
