/*
 * Failure handler for the online member count flow: it emits nothing, so the observer learns of
 * the failure only from the -1000 post.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetGroupOnlineMemberCountClosure1x1(private val liveRequestCallback: GamResponseObserver<OnlineCount>) :
    suspend (FlowCollector<GamResponse<OnlineCount>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<OnlineCount>>, e: Throwable){
        // Logged before posting, since the observer receives only the mapped message and not the
        // stack trace.
        e.printStackTrace()
        liveRequestCallback.postValue(
            -1000,
            HttpManager.ErrorCodeMapper.toErrorMessage(e)
        )
    }
}
