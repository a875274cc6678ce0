/*
 * A flow collector that hands each emitted Int straight to the given lambda.
 */
package com.zy.gamapp.base

import kotlinx.coroutines.flow.FlowCollector

class CountDownCollector(val action: (value: Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = action(value)
}
