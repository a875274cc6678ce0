/*
 * Catch handler for a flow of empty-bodied responses: the throwable and collector are ignored, and
 * only a fixed error code reaches onError on the main thread.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** kickOutOfRoomV2 请求异常时，切到 viewModelScope 中以 -1000 回调 onError */
class RoomViewModelKickOutOfRoomV2Closure1x1(
    private val model: RoomViewModel,
    private val onError: (Int) -> Unit,
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // launch returns at once, so the catch step ends before onError runs, and nothing runs
        // once the view model is cleared.
        model.viewModelScope.launch(Dispatchers.Main) {
            onError(-1000)
        }
    }
}
