/*
 * Converts a failed dress-up flow into an error post on the observer; the suspend (collector,
 * throwable) shape matches the action a Flow catch operator takes.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed dress-up request to the callback.
 */
class RedPacketViewModelDressUpClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<Empty>>,
        e: Throwable
    ) {
        // The manager is read once into a local so the message for the post comes from the same
        // instance.
        val manager = HttpManager.instance
        // Posts the code -1000 shared by all failure handlers here; the collector is left unused,
        // so no value is emitted.
        liveRequestCallback.postValue(-1000, manager.toErrorMessage(e))
        manager.toErrorMessage(e)
    }
}
