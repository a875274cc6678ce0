package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import com.zy.gamlib.base.ktx.launchOnMain

/**
 * Form error handler
 * Prints the stack trace and posts the failure back to the lifecycle owner for form submissions.
 */
internal class HttpManagerPostFormBodyClosure2(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: ResultCallback<String>,
) : (AndroidScope, Throwable) -> Unit {
    /**
     * Runs for any request error in a form submission; the scope argument is not used, and the
     * failure code is always -1000 whatever the throwable was.
     */
    override fun invoke(
        scope: AndroidScope,
        throwable: Throwable,
    ): Unit {
        // Log the error trace and forward the failure through the lifecycle owner.
        throwable.printStackTrace()
        // The callback goes through launchOnMain so the listener is reached via the owner
        // rather than called directly from the error path.
        launchOnMain(lifecycleOwner) {
            // Translate the exception and deliver the unified "-1000" failure.
            listener.onServerFailure(-1000, HttpManager.toErrorMessage(throwable))
        }
    }
}
