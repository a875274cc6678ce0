/*
 * Forwards each GamResponse<Empty> emitted by the request flow to the observer as it is, whatever
 * status it carries.
 */
package com.zy.gamapp.business

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessViewModelChangeHarssmentSettingClosure1x2(private val liveRequestCallback: GamResponseObserver<Empty>) :
    FlowCollector<GamResponse<Empty>> {
    /**
     * Nothing is checked or transformed here, so every emitted value, success or not, reaches
     * postValue in emission order.
     */
    override suspend fun emit(value: GamResponse<Empty>) {
        liveRequestCallback.postValue(value)
    }
}
