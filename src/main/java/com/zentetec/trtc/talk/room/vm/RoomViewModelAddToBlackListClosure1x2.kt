/*
 * Hands each collected response to onSuccess on the main thread, inside the view model's scope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelAddToBlackListClosure1x2(
    private val model: RoomViewModel,
    private val onSuccess: (GamResponse<Empty>) -> Unit
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(response: GamResponse<Empty>) {
        // Each emit starts its own coroutine and does not wait for it, so onSuccess runs later and
        // never runs if viewModelScope was already cancelled.
        model.viewModelScope.launch(Dispatchers.Main) {
            onSuccess(response)
        }
    }
}
