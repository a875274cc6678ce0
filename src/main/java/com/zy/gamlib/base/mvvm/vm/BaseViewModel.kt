/*
 * Wraps viewModelScope in helpers that start coroutines on the main or IO context, so each job is
 * cancelled when the ViewModel is cleared. launchIO and launchUI return the Job so callers can
 * cancel it. launchUIDelay waits, then runs its block, and logs a failure instead of rethrowing
 * it.
 */
package com.zy.gamlib.base.mvvm.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zy.gamlib.base.ktx.ioCoroutineContext
import com.zy.gamlib.base.ktx.mainCoroutineContext
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    override fun addCloseable(closeable: Closeable) {
        super.addCloseable(closeable)
    }
    fun launch(model: BaseViewModel, runnable: Runnable) {
        // Uses the scope of the passed model, not this one, so the runnable is cancelled when that
        // model is cleared.
        model.viewModelScope.launch(Dispatchers.Main) {
            runnable.run()
        }
    }

    fun launchIO(
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(ioCoroutineContext, block = block)

    fun launchUI(
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(mainCoroutineContext, block = block)

    fun launchUIDelay(
        delayTime: Long,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(mainCoroutineContext) {
        // runCatching covers both the delay and the block, so an exception from either reaches the
        // log below.
        runCatching {
            delay(delayTime)
            block()
        }.onFailure {
            Log.d(this.javaClass.simpleName, "launchUIDelay error : ${it.message}")
        }
    }
}
