/*
 * A flow start action that runs the given block in the supplied scope.
 */
package com.zy.gamapp.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MainCountDownClosure1x2(
    private val start: CoroutineScope.() -> Unit,
    private val scope: CoroutineScope,
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        // Nothing is emitted, because the collector goes unused and scope becomes the block's
        // receiver.
        start(scope)
    }
}
