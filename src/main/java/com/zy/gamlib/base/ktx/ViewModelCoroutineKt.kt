/*
 * Starts coroutines in the ViewModel's scope on the main, IO or default dispatcher, each with an
 * exception handler that by default prints uncaught exceptions instead of passing them to the
 * thread's default handler. Jobs are cancelled when the ViewModel is cleared, and callers can pass
 * their own handler.
 */
package com.zy.gamlib.base.ktx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each handler is also its own context element under the CoroutineExceptionHandler key, so adding
 * it to a dispatcher with + installs it for the launched coroutine.
 */
private class PrintingHandlerIO : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}

private class PrintingHandlerDefault : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}

private class PrintingHandlerMain : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}

/**
 * The handler only sees exceptions left uncaught in the launched coroutine or its children;
 * cancellation is not reported to it.
 */
fun ViewModel.launchMain(
    exceptionHandler: CoroutineExceptionHandler = PrintingHandlerIO(),
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch(block = block, context = Dispatchers.Main + exceptionHandler)

fun ViewModel.launchIo(
    exceptionHandler: CoroutineExceptionHandler = PrintingHandlerMain(),
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch(block = block, context = Dispatchers.IO + exceptionHandler)

fun ViewModel.launchDefault(
    exceptionHandler: CoroutineExceptionHandler = PrintingHandlerDefault(),
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch(block = block, context = Dispatchers.Default + exceptionHandler)
