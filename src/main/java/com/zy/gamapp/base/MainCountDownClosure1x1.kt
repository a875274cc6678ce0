/*
 * The flow body for a countdown that emits one Int per tick.
 */
package com.zy.gamapp.base

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits time, time - 1, ... 0, waiting delayMillis before each value
internal class MainCountDownClosure1x1(
    private val time: Int,
    private val delayMillis: Long,
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        // This emits time + 1 values. For example, time 3 gives 3, 2, 1, 0 across four delays, and
        // a negative time emits nothing.
        for (i in time downTo 0) {
            delay(delayMillis)
            collector.emit(i)
        }
    }
}
