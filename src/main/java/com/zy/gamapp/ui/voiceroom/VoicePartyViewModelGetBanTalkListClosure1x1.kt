/*
 * Turns a Throwable raised upstream in a flow of GamResponse of UsersBanTalk into an error post on
 * the observer; its function type matches the action that Flow.catch accepts.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.UsersBanTalk
import kotlinx.coroutines.flow.FlowCollector

internal class VoicePartyViewModelGetBanTalkListClosure1x1(
    private val liveRequestCallbackV2: GamResponseObserver<UsersBanTalk>,
) : suspend (FlowCollector<GamResponse<UsersBanTalk>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<UsersBanTalk>>,
        e: Throwable
    ) {
        // Posts the fixed code -1000 with the message HttpManager builds from e; nothing is
        // emitted through collector.
        liveRequestCallbackV2.postValue(
            -1000,
            HttpManager.instance.toErrorMessage(e)
        )
    }
}
