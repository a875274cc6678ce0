package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import com.zy.gamlib.base.ktx.launchOnMain

/**
 * JSON error handler
 * Prints the stack trace and posts the failure back to the lifecycle owner for JSON submissions.
 */
internal class HttpManagerPostJsonClosure2(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: ResultCallback<String>,
) : (AndroidScope, Throwable) -> Unit {
    /**
     * Runs for any request error in a JSON submission; the scope argument is not used, and every
     * throwable is reported as code -1000.
     */
    override fun invoke(
        scope: AndroidScope,
        throwable: Throwable,
    ): Unit {
        // Log the stack trace and forward the failure through the lifecycle owner.
        throwable.printStackTrace()
        // Delivery goes through launchOnMain so the listener is reached via the owner rather
        // than called directly.
        launchOnMain(lifecycleOwner) {
            // Map the throwable to an error message with the unified "-1000" code.
            listener.onServerFailure(-1000, HttpManager.toErrorMessage(throwable))
        }
    }
}
