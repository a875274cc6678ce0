/*
 * Collector for the refreshCheckIn flow: every GamResponse<SignInResponse> emitted is forwarded as
 * is to the observer, with no error code added, unlike BusinessViewModelRefreshCheckInClosure1x1.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
* GamCollector for refreshCheckIn
* */
class BusinessViewModelRefreshCheckInClosure1x2(
    private val liveRequestCallback: GamResponseObserver<SignInResponse>
) : FlowCollector<GamResponse<SignInResponse>> {

    override suspend fun emit(response: GamResponse<SignInResponse>) {
        liveRequestCallback.postValue(response)
    }
}
