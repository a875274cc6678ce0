/*
 * Acts as the error handler of the sendGift flow, turning a thrown exception into a failure report
 * on the lifecycle observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

// Error handler of the sendGift flow: reports the failure to the callback
class VoicePartyViewModelSendGiftClosure1x1(val liveRequestCallback: LifecycleResponseObserver<SendGiftResponse>) :
    suspend (FlowCollector<GamResponse<SendGiftResponse>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<SendGiftResponse>>, e: Throwable) {
        // Posts code -1000 with a message that HttpManager builds from the exception, and nothing
        // is emitted to the collector.
        liveRequestCallback.postValue(-1000,HttpManager.instance.toErrorMessage(e))
    }
}
