/*
 * Passes each emitted response to success on the main thread, within viewModelScope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelChangeUserRoleClosure1x2(
    private val model: RoomViewModel,
    private val success: (GamResponse<Empty>) -> Unit
) :
    FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // emit returns before success runs, so the callback never holds up the upstream flow.
        model.viewModelScope.launch(Dispatchers.Main) {
            success(response)
        }
    }
}
