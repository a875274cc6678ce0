/*
 * Acts as a suspend error handler for a response flow, taking a collector and a throwable, and
 * reacts by launching work on the main thread in the view model's scope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelReportGhostMicClosure1x1(
    private val viewModel: RoomViewModel,
    private val onError: (Int) -> Unit
) : suspend (FlowCollector<GamResponse<Empty?>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty?>>, throwable: Throwable) {
        // The collector and throwable are not passed on; the block gets only onError.
        viewModel.viewModelScope.launch(Dispatchers.Main, block = RoomViewModelReportGhostMicClosure1x1x1(onError))
    }
}
