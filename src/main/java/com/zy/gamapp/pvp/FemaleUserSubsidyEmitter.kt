/*
 * Forwards each GamResponse<UserSubsidyRecord> from a subsidy request flow to the
 * LifecycleResponseObserver it was built with. It keeps no state and does no filtering.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FemaleUserSubsidyEmitter(private val liveRequestCallback: LifecycleResponseObserver<UserSubsidyRecord>) : FlowCollector<GamResponse<UserSubsidyRecord>> {
    
    /**
     * Every emission is passed on through handleResponse, whatever its resultCode, including
     * failures.
     */
    override suspend fun emit(response: GamResponse<UserSubsidyRecord>) {
        handleResponse(response)
    }
    
    /**
     * Posts the response to the callback
     */
    private suspend fun handleResponse(response: GamResponse<UserSubsidyRecord>) {
        liveRequestCallback.postValue(response)
    }
}
