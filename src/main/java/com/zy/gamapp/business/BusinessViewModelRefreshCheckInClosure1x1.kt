/*
 * Error handler for the refreshCheckIn flow, built like the QueryTaskBoll one but for
 * SignInResponse: given the collector and the exception, it posts -1000 and the converted message
 * to the GamResponseObserver.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
* error handler of refreshCheckIn flow
* */
class BusinessViewModelRefreshCheckInClosure1x1(
    private val liveRequestCallback: GamResponseObserver<SignInResponse>
) : suspend (FlowCollector<GamResponse<SignInResponse>>, Throwable) -> Unit {

    /**
     * The exception is consumed here and not rethrown.
     */
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<SignInResponse>>,
        e: Throwable
    ) {
        liveRequestCallback.postValue(
            -1000,
            HttpManager.toErrorMessage(e)
        )
    }
}
