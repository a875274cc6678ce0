/*
 * Reports a flow failure to the listener as code -1 with HttpManager's error message.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.ResultCallback
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.onRequestError(e: Throwable, listener: ResultCallback<*>?) {
    listener?.onFailure(-1, HttpManager.toErrorMessage(e))
}
