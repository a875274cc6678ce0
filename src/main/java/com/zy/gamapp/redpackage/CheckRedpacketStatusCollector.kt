/*
 * Forwards each red packet status-check response the flow emits straight to the observer through
 * postValue, unchanged and in order.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckRedpacketStatusCollector(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    FlowCollector<GamResponse<CheckRedPacketStatusResult>> {
    override suspend fun emit(value: GamResponse<CheckRedPacketStatusResult>) {
        liveRequestCallback.postValue(value)
    }

}
