/*
 * Has the shape of a Flow catch action for the available-diamond query, taking the collector and
 * the thrown error, and reports the failure to the observer without emitting anything to the
 * collector.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.Available
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RedPacketViewModelQueryAvailableDiamondClosure1x1(private val liveRequestCallback: GamResponseObserver<Available>) :
    suspend (FlowCollector<GamResponse<Available>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Available>>, e: Throwable) {
        val manager = HttpManager.instance
        // Posts code -1000 together with a message that HttpManager builds from the throwable.
        liveRequestCallback.postValue(-1000, manager.toErrorMessage(e))
        manager.toErrorMessage(e)
    }
}
