/*
 * Has the shape of a Flow catch action for the current cover query, turning a thrown error into an
 * observer update and never emitting to the collector it receives.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RedPacketViewModelQueryCurrentUseRedPacketCoverClosure1x1(private val liveRequestCallback: GamResponseObserver<CoverData>) :
    suspend (FlowCollector<GamResponse<CoverData>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<CoverData>>, e: Throwable) {
        val manager = HttpManager.instance
        // Posts code -1000 together with HttpManager's message for the throwable.
        liveRequestCallback.postValue(-1000, manager.toErrorMessage(e))
        manager.toErrorMessage(e)
    }
}
