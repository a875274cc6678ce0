/*
 * Sends each GamResponse<SignInResponse> produced by the check-in flow to the observer without
 * changing it.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.SignInResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelDoCheckInClosure1x2(private val liveRequestCallback: GamResponseObserver<SignInResponse>) :
    FlowCollector<GamResponse<SignInResponse>> {
    /**
     * There is no filtering, so every emitted response reaches postValue, successful or not, in
     * the order the flow produced it.
     */
    override suspend fun emit(value: GamResponse<SignInResponse>) {
        liveRequestCallback.postValue(value)
    }
}
