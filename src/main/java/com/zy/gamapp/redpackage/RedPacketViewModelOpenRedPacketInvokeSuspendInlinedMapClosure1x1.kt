/*
 * Wraps an upstream flow so that each collect call subscribes upstream through a new
 * OpenRedPacketDelayCollector, and the caller's collector gets responses no sooner than 1200 ms
 * after startTime.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedPacketViewModelOpenRedPacketInvokeSuspendInlinedMapClosure1x1(
    private val upstream: Flow<GamResponse<OpenRedPacket>>,
    private val startTime: Long
) : Flow<GamResponse<OpenRedPacket>> {
    override suspend fun collect(collector: FlowCollector<GamResponse<OpenRedPacket>>) {
        // startTime is fixed at construction, so collecting again once that time has passed adds
        // no delay.
        upstream.collect(OpenRedPacketDelayCollector(collector, startTime))
    }
}
