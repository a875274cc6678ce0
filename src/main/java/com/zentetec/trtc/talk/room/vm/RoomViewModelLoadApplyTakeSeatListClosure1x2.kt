/*
 * Forwards each apply-list response, success or not, to onSuccess on the main thread through the
 * view model's scope.
 */
package com.zentetec.trtc.talk.room.vm

import androidx.lifecycle.viewModelScope
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 收集 loadApplyTakeSeatList 的请求结果，切到 viewModelScope 中回调 onSuccess */
class RoomViewModelLoadApplyTakeSeatListClosure1x2(
    private val model: RoomViewModel,
    private val onSuccess: (GamResponse<ApplyEntity>) -> Unit,
) : FlowCollector<GamResponse<ApplyEntity>> {

    override suspend fun emit(response: GamResponse<ApplyEntity>) {
        // A new coroutine per emission means emit returns before onSuccess runs, and nothing runs
        // after the view model is cleared.
        model.viewModelScope.launch(Dispatchers.Main) {
            onSuccess(response)
        }
    }
}
