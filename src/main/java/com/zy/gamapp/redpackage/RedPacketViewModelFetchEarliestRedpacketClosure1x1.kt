/*
 * Catches a failure of the earliest-red-packet flow, reports it to the observer as an error code
 * and message, and prints the stack trace; its shape fits a Flow catch action.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed fetch of the earliest red packet to the callback.
 */
class RedPacketViewModelFetchEarliestRedpacketClosure1x1(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    suspend (FlowCollector<GamResponse<CheckRedPacketStatusResult>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<CheckRedPacketStatusResult>>,
        e: Throwable
    ) {

        // HttpManager turns the throwable into the message; -1000 is the fixed code every failure
        // handler in this package posts, and nothing is emitted to the collector.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
        e.printStackTrace()
    }
}
