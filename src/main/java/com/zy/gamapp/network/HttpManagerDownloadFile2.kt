/*
 * Error handler for downloads that only prints the throwable's stack trace.
 */
package com.zy.gamapp.network

import com.drake.net.scope.AndroidScope

// 下载出错时的处理
object HttpManagerDownloadFile2 : (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        // 请求时出错，打印堆栈信息
        p2.printStackTrace()
    }
}
