/*
 * Reports failures of the flow it handles by calling the error callback on an IO-dispatched
 * coroutine in the view model's scope; the collector and exception it receives are not used.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RoomViewModelChangeUserRole0Closure1x1(
  private val model: RoomViewModel,
  private val error: (Int) -> Unit
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

  // Any failure of the request is reported with the fixed code -1000.
  override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
    // Because the callback is launched rather than called, invoke returns at once, and the
    // callback runs later on an IO thread unless the view model's scope is cancelled first.
    model.viewModelScope.launch(Dispatchers.IO) {
      error(-1000)
    }
  }
}
