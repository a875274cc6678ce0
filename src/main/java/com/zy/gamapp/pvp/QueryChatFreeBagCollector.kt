/*
 * Acts as the terminal collector for the chat free-bag query. It passes each emitted response
 * through a private helper straight to a GamResponseObserver.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryChatFreeBagCollector(
    private val liveRequestCallback: GamResponseObserver<FreeBagResponse>,
) : FlowCollector<GamResponse<FreeBagResponse>> {

    override suspend fun emit(value: GamResponse<FreeBagResponse>) {
        postResponse(value)
    }

    private suspend fun postResponse(response: GamResponse<FreeBagResponse>) {
        // The value is forwarded unchanged, and its result code is not checked here.
        liveRequestCallback.postValue(response)
    }
}
