/*
 * Reports any Throwable raised by a VoiceRoomInfo response flow to the observer as an error. Its
 * signature matches a suspend catch handler, which receives the collector and the exception.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

// 回调：结束派对
internal class VoicePartyViewModelEndPartyClosure1x1(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<VoiceRoomInfo>>,
        e: Throwable
    ) {
        // The code is the constant -1000 and the message is derived from the exception by
        // HttpManager.toErrorMessage.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
