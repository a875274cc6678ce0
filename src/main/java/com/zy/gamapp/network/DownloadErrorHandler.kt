/*
 * Handles a scope error by printing the throwable's stack trace and ignores the scope.
 */
package com.zy.gamapp.network

import com.drake.net.scope.AndroidScope

object DownloadErrorHandler : Function2<AndroidScope,Throwable,Unit> {

    override fun invoke(scope: AndroidScope, throwable: Throwable) {
           throwable.printStackTrace()
    }

}
