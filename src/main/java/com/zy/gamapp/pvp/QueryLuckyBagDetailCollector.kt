/*
 * Acts as the terminal collector for the lucky-bag detail query. It passes each emitted response
 * through a private helper straight to a GamResponseObserver.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryLuckyBagDetailCollector(
    private val liveRequestCallback: GamResponseObserver<LuckyBagEvent>,
) : FlowCollector<GamResponse<LuckyBagEvent>> {

    override suspend fun emit(value: GamResponse<LuckyBagEvent>) {
        postResponse(value)
    }

    private suspend fun postResponse(response: GamResponse<LuckyBagEvent>) {
        // The value is forwarded unchanged, and its result code is not checked here.
        liveRequestCallback.postValue(response)
    }
}
