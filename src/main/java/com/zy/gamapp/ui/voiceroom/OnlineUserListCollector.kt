/*
 * Forwards each online user list response collected from a flow to the observer's postValue, with
 * no filtering or change.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.OnlineMembers
import kotlinx.coroutines.flow.FlowCollector

class OnlineUserListCollector(
    private val callback: GamResponseObserver<OnlineMembers>
) : FlowCollector<GamResponse<OnlineMembers>> {

    suspend fun postResponse(response: GamResponse<OnlineMembers>) {
        callback.postValue(response)
    }

    /**
     * emit is called once per emitted value, so every response is handed to postResponse in order.
     */
    override suspend fun emit(value: GamResponse<OnlineMembers>) {
        postResponse(value)
    }

}
