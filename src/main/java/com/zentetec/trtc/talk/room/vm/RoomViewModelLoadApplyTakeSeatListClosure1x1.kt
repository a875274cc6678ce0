/*
 * Catch handler for the apply-list request that drops the throwable and reports a fixed code.
 */
package com.zentetec.trtc.talk.room.vm

import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/** loadApplyTakeSeatList 请求异常时，直接以 -1000 回调 onError */
class RoomViewModelLoadApplyTakeSeatListClosure1x1(
    private val onError: (Int) -> Unit,
) : suspend (FlowCollector<GamResponse<ApplyEntity>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<ApplyEntity>>, e: Throwable) {
        // Called directly, with no dispatcher switch, so onError runs in the catch's own context.
        onError(-1000)
    }
}
