/*
 * Passes each emitted response to the success callback by launching an IO-dispatched coroutine in
 * the view model's scope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class RoomViewModelChangeUserRole0Closure1x2<T>(
  private val model: RoomViewModel,
  private val success: (GamResponse<Empty>) -> Unit
) : FlowCollector<GamResponse<Empty>> {
  override suspend fun emit(response: GamResponse<Empty>) {
    // Emit returns without waiting, so callbacks for several responses may run concurrently and in
    // any order, always off the main thread.
    model.viewModelScope.launch(Dispatchers.IO) {
      success(response)
    }
  }

}
