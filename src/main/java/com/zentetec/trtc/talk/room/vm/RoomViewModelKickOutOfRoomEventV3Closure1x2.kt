/*
 * Passes each kick-out response a flow emits to the success callback on the main thread, launching
 * one coroutine per value.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RoomViewModelKickOutOfRoomEventV3Closure1x2(
    private val model: RoomViewModel,
    private val onSuccess: (GamResponse<Empty>) -> Unit
) :
    FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // emit returns before the callback runs, so the upstream flow does not wait on it.
        model.viewModelScope.launch(Dispatchers.Main) {
            onSuccess(value)
        }
    }
}
