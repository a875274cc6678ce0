/*
 * Acts as the error handler of the searchMyParty flow, turning a thrown exception into a failure
 * report on the observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList

import kotlinx.coroutines.flow.FlowCollector

// Error handler of the searchMyParty flow: reports the failure to the callback
class VoicePartyViewModelSearchMyPartyClosure1x1(val liveRequestCallback: GamResponseObserver<VoicePartyList>) :
    suspend (FlowCollector<GamResponse<VoicePartyList>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoicePartyList>>, e: Throwable) {
        // Posts code -1000 with a message that HttpManager builds from the exception; nothing is
        // emitted to the collector.
        liveRequestCallback.postValue(-1000,HttpManager.instance.toErrorMessage(e))
    }
}
