/*
 * Runs the online-time upload as a suspend block; the empty catch makes a failed upload end
 * quietly, with no next report scheduled.
 */
package com.zy.gamapp.ui.voiceroom.floatwindow

import com.drake.net.utils.runMain
import com.zy.gamapp.m.GlobalGamRepository
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

// Uploads the online time; on success restarts the watch timer and schedules the next report
internal class PartyEasyFloatReportClosure1x1x1(
    private val data: String,
    private val dataNum: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GlobalGamRepository.instance.uploadPartyOnlineTime(data, dataNum)
            .catch {}
            .collect { response ->
                runMain {
                    // Any nonzero code also stops the periodic reporting.
                    if (response.resultCode == 0) {
                        // Uses the monotonic clock, so wall-clock changes don't skew the next
                        // interval.
                        PartyEasyFloat.roomInfo?.startWatchTime = SystemClock.elapsedRealtime()
                        // 1000*60 is 60,000 ms, one minute.
                        PartyEasyFloat.handler?.postDelayed(PartyEasyFloat.reportRunnable,1000*60)
                    }
                }
            }
    }
}
