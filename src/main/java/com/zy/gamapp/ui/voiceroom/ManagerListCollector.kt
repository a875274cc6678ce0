/*
 * Relays each manager list response emitted by a flow directly to the observer through postValue,
 * without any transformation.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.Users
import kotlinx.coroutines.flow.FlowCollector

class ManagerListCollector(
    private val callback: GamResponseObserver<Users>,
) : FlowCollector<GamResponse<Users>> {

    suspend fun postResponse(response: GamResponse<Users>) {
        callback.postValue(response)
    }

    /**
     * emit is the FlowCollector entry point, so every collected value goes through postResponse.
     */
    override suspend fun emit(value: GamResponse<Users>) {
        postResponse(value)
    }

}
