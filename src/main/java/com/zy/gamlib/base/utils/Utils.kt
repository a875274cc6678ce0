/*
 * Shared helpers: a polling loop built on a flow, and event posting through EventBusHelper.
 */
package com.zy.gamlib.base.utils

import android.util.Log
import eventbus.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 公共工具方法
 */
suspend fun startPolling(intervals:Long, block: () -> Unit) {
    // Waits one interval before the first tick, then ticks forever; ticks are produced on IO while
    // block runs in the caller's context, so this suspends until its coroutine is cancelled.
    flow {
        delay(intervals)
        while(true) {
            emit(0)
            delay(intervals)
        }
    }.catch {
        Log.e("flow", "startPolling: $it")
    }.flowOn(Dispatchers.IO).collect {
        block()
    }
}

fun routeTo(routerUrl: String) {}

fun postEvent(event: Any) {
    EventBusHelper.post(event)
}
