/*
 * Maps an exception from the open-red-packet flow to an error post on the observer and prints its
 * trace; the suspend (collector, throwable) signature fits a Flow catch action.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed attempt to open a red packet to the callback.
 */
class RedPacketViewModelOpenRedPacketClosure1x2(private val liveRequestCallback: GamResponseObserver<OpenRedPacket>) :
    suspend (FlowCollector<GamResponse<OpenRedPacket>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<OpenRedPacket>>,
        e: Throwable
    ) {

        // Uses the same -1000 code as the other handlers here; the message comes from HttpManager,
        // and the collector receives nothing.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
        e.printStackTrace()
    }
}
