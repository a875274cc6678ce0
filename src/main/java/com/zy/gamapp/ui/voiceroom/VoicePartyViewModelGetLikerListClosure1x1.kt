/*
 * Has the shape of a kotlinx Flow.catch action, a suspend function of a collector and a Throwable,
 * and reports a liker list error to the observer instead of emitting a value.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.LiveRoomResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed liker list request to the callback
internal class VoicePartyViewModelGetLikerListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<LiveRoomResponse>
) : suspend (FlowCollector<GamResponse<LiveRoomResponse>>, Throwable) -> Unit {

    /**
     * Every throwable maps to the same fixed code -1000, and only the message varies, built from
     * the exception by HttpManager.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<LiveRoomResponse>>, e: Throwable) {
        liveRequestCallback.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }

}
