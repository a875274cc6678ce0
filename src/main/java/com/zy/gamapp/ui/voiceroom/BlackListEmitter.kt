/*
 * Hands each GamResponse of Users collected from a flow to the constructor's observer, one post
 * per emitted value.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.Users
import kotlinx.coroutines.flow.FlowCollector

class BlackListEmitter(private val liveRequestCallback: GamResponseObserver<Users>) :
    FlowCollector<GamResponse<Users>> {
    /**
     * Runs for each value, in emission order, and adds no checks.
     */
    override suspend fun emit(value: GamResponse<Users>) {
        postResponse(value)
    }

    suspend fun postResponse(response: GamResponse<Users>) {
        liveRequestCallback.postValue(response)
    }
}
