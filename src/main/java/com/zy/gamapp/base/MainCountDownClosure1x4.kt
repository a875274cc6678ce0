package com.zy.gamapp.base

import kotlinx.coroutines.flow.FlowCollector

/**
 * Swallows every error of the countdown, so nothing is rethrown downstream.
 */
internal class MainCountDownClosure1x4 : suspend (FlowCollector<Int>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, e: Throwable) {
        // errors of the countdown are ignored
    }
}
