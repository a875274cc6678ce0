/*
 * Delays delivery to a wrapped collector; startTime is compared with elapsedRealtime, so it must
 * be read from that same clock.
 */
package com.zy.gamapp.redpackage

import android.os.SystemClock
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Holds each response back until at least 1200 ms have passed since startTime.
class OpenRedPacketDelayCollector(
    private val downstream: FlowCollector<GamResponse<OpenRedPacket>>,
    private val startTime: Long
) : FlowCollector<GamResponse<OpenRedPacket>> {
    override suspend fun emit(value: GamResponse<OpenRedPacket>) {
        val current = SystemClock.elapsedRealtime()
        // With startTime 1000 and current 1500, 500 ms have passed, so it sleeps 700 ms and emits
        // at about 2200; after 1200 ms or more it emits at once.
        if (current - startTime < 1200L) {
            SystemClock.sleep(1200L - current + startTime)
        }
        downstream.emit(value)
    }
}
