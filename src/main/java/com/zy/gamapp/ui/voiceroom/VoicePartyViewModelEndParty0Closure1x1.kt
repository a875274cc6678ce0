/*
 * Turns an exception from a VoiceRoomInfo response flow into an error posted on the observer. Its
 * type, a suspend function of a collector and a Throwable, fits the action that Flow.catch takes.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector

// 回调：结束派对
internal class VoicePartyViewModelEndParty0Closure1x1(
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<VoiceRoomInfo>>,
        e: Throwable
    ) {
        // Always posts the fixed code -1000, with the text that HttpManager.toErrorMessage builds
        // from e.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
