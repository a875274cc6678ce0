/*
 * Reports a failed snatched-list flow to the observer as the code -1000 plus a message built from
 * the throwable, then prints the trace; it fits a Flow catch action.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed request for the snatched list to the callback.
 */
class RedPacketViewModelGetRedPacketSnatchedListClosure1x1(private val liveRequestCallback: GamResponseObserver<RedpackDetail>) :
    suspend (FlowCollector<GamResponse<RedpackDetail>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<RedpackDetail>>,
        e: Throwable
    ) {

        // The collector argument is ignored, so after a failure the observer sees only this error
        // post.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
        e.printStackTrace()
    }
}
