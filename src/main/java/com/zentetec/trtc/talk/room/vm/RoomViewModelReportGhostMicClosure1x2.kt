/*
 * Collects response values and hands each one to onSuccess on the main thread, launched in the
 * view model's scope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class RoomViewModelReportGhostMicClosure1x2(
    private val viewModel: RoomViewModel,
    private val onSuccess: (GamResponse<Empty?>) -> Unit
) : FlowCollector<GamResponse<Empty?>> {
    override suspend fun emit(value: GamResponse<Empty?>) {
        // emit returns once the coroutine is launched, without waiting for onSuccess to finish.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            onSuccess(value)
        }
    }
}
