/*
 * Acts as the terminal collector of a response flow, passing every emitted response to onSuccess
 * on the main thread without checking its contents.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 收集 kickOutOfRoomV2 的请求结果，切到 viewModelScope 中回调 onSuccess */
class RoomViewModelKickOutOfRoomV2Closure1x2(
    private val model: RoomViewModel,
    private val onSuccess: (GamResponse<Empty>) -> Unit,
) : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(response: GamResponse<Empty>) {
        // Each emit starts its own coroutine and returns immediately, so onSuccess runs later.
        model.viewModelScope.launch(Dispatchers.Main) {
            onSuccess(response)
        }
    }
}
