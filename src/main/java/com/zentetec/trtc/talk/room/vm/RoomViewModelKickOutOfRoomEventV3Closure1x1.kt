/*
 * Handles a failed flow of kick-out responses with an Empty body by ignoring the collector and the
 * throwable and reporting the fixed code -1000 on the main thread.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RoomViewModelKickOutOfRoomEventV3Closure1x1(
    private val model: RoomViewModel,
    private val onError: (code: Int) -> Unit
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Returns at once without waiting, and nothing runs if the view model's scope is already
        // cancelled.
        model.viewModelScope.launch(Dispatchers.Main) {
            onError(-1000)
        }
    }
}
