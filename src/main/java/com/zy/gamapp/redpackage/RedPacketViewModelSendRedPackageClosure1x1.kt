/*
 * Has the shape of a Flow catch action for sending a red packet, reporting a thrown error to the
 * observer and leaving the collector untouched, so the flow ends without a value.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RedPacketViewModelSendRedPackageClosure1x1(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    suspend (FlowCollector<GamResponse<CheckRedPacketStatusResult>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<CheckRedPacketStatusResult>>,
        e: Throwable,
    ) {
        // The observer gets code -1000 and HttpManager's message before the stack trace is
        // printed.
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
        e.printStackTrace()
    }
}
