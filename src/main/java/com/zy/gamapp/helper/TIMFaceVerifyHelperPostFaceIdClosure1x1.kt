/*
 * Has the shape of a flow catch action: any thrown error goes to onFailure with code -1000 and
 * HttpManager's message, and nothing is emitted downstream.
 */
package com.zy.gamapp.helper

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.ResultCallback
import kotlinx.coroutines.flow.FlowCollector

class TIMFaceVerifyHelperPostFaceIdClosure1x1(
    private val listener: ResultCallback<String>
) : suspend (FlowCollector<String>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<String>, throwable: Throwable) {
        listener.onFailure(-1000, HttpManager.toErrorMessage(throwable))
    }
}
