/*
 * Acts as the end collector for the earliest-red-packet flow: each emitted response, whatever its
 * status, is posted to the observer as soon as it arrives.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FetchEarliestRedpacketCollector(private val liveRequestCallback: GamResponseObserver<CheckRedPacketStatusResult>) :
    FlowCollector<GamResponse<CheckRedPacketStatusResult>> {
    override suspend fun emit(value: GamResponse<CheckRedPacketStatusResult>) {
        liveRequestCallback.postValue(value)
    }

}
