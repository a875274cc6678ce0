/*
 * Logs an uncaught coroutine exception to Logcat under one tag: first its toString, then, in a
 * second entry, its stack frames one per line.
 */
package com.zy.gamlib.base.ktx

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.toString().also {
            Log.e("SDCoroutineExceptionHd", it)
        }

        // runCatching stops a failure while building the trace text from escaping the handler, and
        // an empty trace logs nothing more.
        runCatching {
            val stackBuilder = StringBuilder()

            exception.stackTrace.forEach {
                stackBuilder.append(it).append("\n")
            }

            if (stackBuilder.isNotBlank()) {
                stackBuilder.toString().also {
                    Log.e("SDCoroutineExceptionHd", it)
                }
            }
        }
    }
}
