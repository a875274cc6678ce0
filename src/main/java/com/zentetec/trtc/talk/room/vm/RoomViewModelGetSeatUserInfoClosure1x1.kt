/*
 * Handles a failed flow of seat responses by ignoring the collector and the throwable and
 * reporting the fixed code -1000 to the callback on the main thread.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zentetec.trtc.talk.room.bean.Seats
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RoomViewModelGetSeatUserInfoClosure1x1(
    private val model: RoomViewModel,
    private val onError: (code: Int) -> Unit
) : suspend (FlowCollector<GamResponse<Seats>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<Seats>>, e: Throwable) {
        // Returns at once without waiting, and nothing runs if the view model's scope is already
        // cancelled.
        model.viewModelScope.launch(Dispatchers.Main) {
            onError(-1000)
        }
    }
}
