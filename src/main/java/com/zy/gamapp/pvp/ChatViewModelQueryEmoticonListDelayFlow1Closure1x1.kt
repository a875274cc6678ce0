/*
 * Supplies the error handler for the emoticon list query. Its signature matches the handler that
 * Flow.catch takes, and it turns any throwable into an error post on the query's response
 * observer.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the observer with error code -1000.
internal class ChatViewModelQueryEmoticonListDelayFlow1Closure1x1(
    private val liveRequestCallback: GamResponseObserver<GifEmojiResponse>,
) : suspend (FlowCollector<GamResponse<GifEmojiResponse>>, Throwable) -> Unit {

    /**
     * The collector goes unused, so no fallback list is emitted, and observers learn of the
     * failure only through the posted code and message.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<GifEmojiResponse>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.errorMessage(e))
        HttpManager.errorMessage(e)
    }
}
