/*
 * Handles a failure in the voice room status request by posting the message HttpManager makes from
 * the error to the lifecycle observer with the code -1000.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常处理
 */
class ChatViewModelQueryVoiceRoomStatusFlow1Closure1x1(
    private val liveRequestCallbackV2: LifecycleResponseObserver<VoiceRoomStatus>,
) : suspend (FlowCollector<GamResponse<VoiceRoomStatus>>, Throwable) -> Unit {
    /**
     * Has the shape of a Flow catch handler; the collector is left unused, so no value is emitted
     * after the error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomStatus>>, e: Throwable) {
        liveRequestCallbackV2.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
