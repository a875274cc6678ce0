package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import com.zy.gamlib.base.ktx.launchOnMain

/**
 * exception process
 */
class PostCatchLambda(private val lifecycleOwner: LifecycleOwner, private val netWorkCallBackListener: ResultCallback<*>?) :
    Function2<AndroidScope, Throwable, Unit> {
    /**
     * Every thrown error is reported through onServerFailure with the fixed code -1000.
     */
    override operator fun invoke(scope: AndroidScope, throwable: Throwable) {
        throwable.printStackTrace()
        // The callback runs through launchOnMain on lifecycleOwner rather than directly from the
        // request scope.
        launchOnMain(lifecycleOwner) {
            netWorkCallBackListener?.onServerFailure(-1000, HttpManager.instance.toErrorMessage(throwable))
        }
    }
}
