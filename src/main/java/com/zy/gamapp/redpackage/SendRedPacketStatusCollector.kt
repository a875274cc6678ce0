/*
 * Passes each GamResponse<CheckRedPacketStatusResult> emitted by the collected flow to its
 * observer via postValue, unchanged and in the order received.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class SendRedPacketStatusCollector(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    FlowCollector<GamResponse<CheckRedPacketStatusResult>> {


    suspend fun postResponse(it: GamResponse<CheckRedPacketStatusResult>) {
        liveRequestCallback.postValue(it)
    }

    /**
     * Each emit suspends until postResponse returns, so the observer sees responses one at a time.
     */
    override suspend fun emit(value: GamResponse<CheckRedPacketStatusResult>) {
        postResponse(value)
    }
}
