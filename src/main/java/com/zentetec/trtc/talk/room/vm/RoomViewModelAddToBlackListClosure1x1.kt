/*
 * Turns a failure into a main-thread call of onError and ignores both the Throwable and the
 * collector. Its shape matches the action that kotlinx Flow.catch takes.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelAddToBlackListClosure1x1(
    private val model: RoomViewModel,
    private val onError: () -> Unit
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // launch returns at once, so invoke finishes before onError runs.
        model.viewModelScope.launch(Dispatchers.Main) {
            onError()
        }
    }
}
