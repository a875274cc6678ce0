/*
 * Builds a catch handler for AndroidScope that prints the throwable's stack trace. It then reports
 * a server failure with fixed code -1000 on the main thread.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import com.zy.gamlib.base.ktx.launchOnMain

/**
 * 请求异常
 */
internal fun postErrorHandler(
    lifecycleOwner: LifecycleOwner,
    netWorkCallBackListener: ResultCallback<String>,
): AndroidScope.(Throwable) -> Unit = {
    it.printStackTrace()
    launchOnMain(lifecycleOwner) {
        // The message text comes from HttpManager.toErrorMessage, applied to the caught throwable.
        netWorkCallBackListener.onServerFailure(-1000, HttpManager.toErrorMessage(it))
    }
}
