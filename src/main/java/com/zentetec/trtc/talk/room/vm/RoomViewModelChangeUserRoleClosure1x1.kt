/*
 * Reports a failure to error with the fixed code -1000 on the main thread. The Throwable and the
 * collector are never read, so every failure reaches the caller as the same code.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelChangeUserRoleClosure1x1(
    private val model: RoomViewModel,
    private val error: (code: Int) -> Unit
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // invoke returns without waiting for error to run.
        model.viewModelScope.launch(Dispatchers.Main) {
            error(-1000)
        }
    }
}
