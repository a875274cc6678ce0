/*
 * Acts as the terminal collector for the emoticon list query. It passes each emitted response
 * through a private helper straight to a GamResponseObserver.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryEmoticonListCollector(
    private val liveRequestCallback: GamResponseObserver<GifEmojiResponse>,
) : FlowCollector<GamResponse<GifEmojiResponse>> {

    override suspend fun emit(value: GamResponse<GifEmojiResponse>) {
        postResponse(value)
    }

    private suspend fun postResponse(response: GamResponse<GifEmojiResponse>) {
        // The value is forwarded unchanged, and its result code is not checked here.
        liveRequestCallback.postValue(response)
    }
}
