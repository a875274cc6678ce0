/*
 * Forwards each GamResponse emitted by a voice room status flow to the lifecycle observer through
 * postValue, unchanged and in emission order.
 */
package com.zy.gamapp.pvp

import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// 自定义收集器
class VoiceRoomStatusCollector(
    private val observer: LifecycleResponseObserver<VoiceRoomStatus>
) : FlowCollector<GamResponse<VoiceRoomStatus>> {
    override suspend fun emit(value: GamResponse<VoiceRoomStatus>) {
        observer.postValue(value)
    }
}
