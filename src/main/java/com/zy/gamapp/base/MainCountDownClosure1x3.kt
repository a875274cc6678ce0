/*
 * A completion callback for the countdown flow.
 */
package com.zy.gamapp.base

import kotlinx.coroutines.flow.FlowCollector

internal class MainCountDownClosure1x3(
    private val end: () -> Unit,
) : suspend (FlowCollector<Int>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, cause: Throwable?) {
        // This runs whether the cause is null or a throwable, since both the cause and the
        // collector are ignored.
        end()
    }
}
