/*
 * Posts each open-red-packet response the flow emits to the observer as is; exceptions thrown
 * upstream never reach emit.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class OpenRedPacketCollector(private val liveRequestCallback: GamResponseObserver<OpenRedPacket>) :
    FlowCollector<GamResponse<OpenRedPacket>> {
    override suspend fun emit(value: GamResponse<OpenRedPacket>) {
        liveRequestCallback.postValue(value)
    }

}
