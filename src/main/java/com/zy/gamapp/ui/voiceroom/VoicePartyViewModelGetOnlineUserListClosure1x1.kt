/*
 * Fits the kotlinx Flow.catch action signature, a suspend function of a collector and a Throwable,
 * and reports an online user list error to the observer instead of emitting.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.OnlineMembers
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed online user list request to the callback
internal class VoicePartyViewModelGetOnlineUserListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<OnlineMembers>
) : suspend (FlowCollector<GamResponse<OnlineMembers>>, Throwable) -> Unit {

    /**
     * Whatever the throwable, the code is always -1000, and only the message, built by HttpManager
     * from the exception, differs.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<OnlineMembers>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(e))
    }

}
