package com.tencent.liteav.showlive.ui.dialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits the remaining seconds once per second, from totalSeconds down to 1.
internal class PkSelectDialogCountdownFlowClosure(
    private val totalSeconds: Int,
) : suspend (FlowCollector<Int>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Int>) {
        var countdown = totalSeconds
        while (countdown > 0) {
            // The delay comes before each emit, so the first value arrives after one second; zero
            // or negative totals emit nothing and complete at once.
            delay(1000)
            collector.emit(countdown)
            countdown--
        }
    }
}
