/*
 * Turns a throwable from the status-check flow into an error post on the observer, then prints its
 * stack trace; the suspend (collector, throwable) shape matches a Flow catch action.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed check of the red packet status to the callback.
 */
class RedPacketViewModelCheckRedpacketStatusClosure1x1(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    suspend (FlowCollector<GamResponse<CheckRedPacketStatusResult>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<CheckRedPacketStatusResult>>,
        e: Throwable
    ) {

        // The collector is never used, so nothing is emitted downstream; the observer instead gets
        // the code -1000, which every failure handler in this package uses, plus HttpManager's
        // message.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
        e.printStackTrace()
    }
}
