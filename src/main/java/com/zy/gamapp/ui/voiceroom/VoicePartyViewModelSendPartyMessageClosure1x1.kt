/*
 * Swallows any error from sending a party message: invoke neither emits nor reports, so the
 * sender's callback never learns of the failure.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse

import kotlinx.coroutines.flow.FlowCollector

// Error handler of the sendPartyMessage flow: failures are ignored
class VoicePartyViewModelSendPartyMessageClosure1x1 :
    suspend (FlowCollector<GamResponse<LiveSendMsgResponse>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<LiveSendMsgResponse>>, e: Throwable) {
    }
}
