/*
 * GET failure handler: prints the stack trace, then on the main thread, tied to lifecycleOwner,
 * calls failure with -10000 and the mapped message.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.scope.AndroidScope
import com.zy.gamlib.base.ktx.launchOnMain

// 失败处理
class HttpManagerGet2 (private val lifecycleOwner: LifecycleOwner, private val failure: (code: Int, error: String) -> Unit) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        p2.printStackTrace()
        launchOnMain(lifecycleOwner) {
            failure(-10000, HttpManager.ErrorCodeMapper.getErrorMessage(p2))
        }
    }
}
