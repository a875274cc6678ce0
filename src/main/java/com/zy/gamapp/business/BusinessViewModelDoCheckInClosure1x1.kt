/*
 * Reports an exception from the check-in request flow as a failure to the SignInResponse observer;
 * its signature matches the action that kotlinx.coroutines Flow.catch takes.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelDoCheckInClosure1x1(private val liveRequestCallback: GamResponseObserver<SignInResponse>) :
    suspend (FlowCollector<GamResponse<SignInResponse>>, Throwable) -> Unit {

    // Reports a failed request with the local error code -1000
    override suspend fun invoke(collector: FlowCollector<GamResponse<SignInResponse>>, e: Throwable) {
        // The collector is unused, so no SignInResponse is emitted after the error; the text shown
        // comes only from HttpManager.ErrorCodeMapper.toErrorMessage.
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
