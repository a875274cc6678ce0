/*
 * Acts as the terminal collector for the lucky-bag list query. It passes each emitted response
 * through a private helper straight to a GamResponseObserver.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.LuckyBagSet
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryLuckyBagListCollector(
    private val liveRequestCallback: GamResponseObserver<LuckyBagSet>,
) : FlowCollector<GamResponse<LuckyBagSet>> {

    override suspend fun emit(value: GamResponse<LuckyBagSet>) {
        postResponse(value)
    }

    private suspend fun postResponse(response: GamResponse<LuckyBagSet>) {
        // The value is forwarded unchanged, and its result code is not checked here.
        liveRequestCallback.postValue(response)
    }
}
