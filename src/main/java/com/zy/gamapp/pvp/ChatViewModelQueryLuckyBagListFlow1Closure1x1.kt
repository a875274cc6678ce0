/*
 * Supplies the error handler for the lucky-bag list query. Its signature matches the handler that
 * Flow.catch takes, and it turns any throwable into an error post on the response observer.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.LuckyBagSet
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the observer with error code -1000.
internal class ChatViewModelQueryLuckyBagListFlow1Closure1x1(
    private val liveRequestCallback: GamResponseObserver<LuckyBagSet>,
) : suspend (FlowCollector<GamResponse<LuckyBagSet>>, Throwable) -> Unit {

    /**
     * The collector goes unused, so no fallback list is emitted, and the failure reaches observers
     * only through this post.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<LuckyBagSet>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.errorMessage(e))
        HttpManager.errorMessage(e)
    }
}
