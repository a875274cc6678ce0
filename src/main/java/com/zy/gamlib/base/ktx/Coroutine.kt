/*
 * Extensions and helpers that run a block on the main or default dispatcher inside a
 * LifecycleOwner's lifecycleScope. Before running, each helper checks the owner with
 * isFragmentInactive, which skips the block only for detached or unadded Fragments. Any other
 * owner relies on lifecycleScope's own cancellation when it is destroyed. launchDelayed waits
 * first and checks afterwards, and launchInScope does no owner check at all.
 */
package com.zy.gamlib.base.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 协程相关
 */
fun LifecycleOwner.isLifecycleDestroyed(): Boolean {
    // For Fragments the lifecycle state is ignored and only attachment decides.
    return if (this is Fragment) {
        isDetached || !isAdded
    } else this.lifecycle.currentState == Lifecycle.State.DESTROYED
}

/**
 * Non-Fragment owners always return false here.
 */
private fun isFragmentInactive(lifecycleOwner: LifecycleOwner): Boolean {
    return lifecycleOwner is Fragment && (lifecycleOwner.isDetached || !lifecycleOwner.isAdded)
}

//提交到主线程
fun launchOnMain(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // The check runs when the coroutine is dispatched, not when launch is called.
        if (isFragmentInactive(lifecycleOwner)) return@launch
        block()
    }
}

//充分的线程安全逻辑块
fun launchSafely(lifecycleOwner: LifecycleOwner, block: () -> Unit) {
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
        if (isFragmentInactive(lifecycleOwner)) return@launch
        block()
    }
}

//充分的线程安全runnable逻辑块
fun launchRunnable(lifecycleOwner: LifecycleOwner, block: Runnable) {
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
        if (isFragmentInactive(lifecycleOwner)) return@launch
        block.run()
    }
}

//充分的线程安全runnable逻辑块(延迟 delayMillis 后执行)
fun launchDelayed(lifecycleOwner: LifecycleOwner, delayMillis: Long, block: Runnable) {
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
        // Checking after the delay skips the block for a fragment removed while waiting.
        delay(delayMillis)
        if (isFragmentInactive(lifecycleOwner)) return@launch
        block.run()
    }
}

//充分的线程安全,提交到主线程(Runnable)
fun launchOnMainRunnable(lifecycleOwner: LifecycleOwner, block: Runnable) {
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        if (isFragmentInactive(lifecycleOwner)) return@launch
        block.run()
    }
}

//提交到主线程(Runnable)
fun CoroutineScope.launchInScope(block: Runnable) {
    launch(Dispatchers.Main) {
        block.run()
    }
}
