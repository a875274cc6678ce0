package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns an error of the details flow into a response with code -1000 and emits it.
 */
class FamilyViewModelGetAirdropRecordAndDetailsFlow1Closure1x1 :
    suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {
    /**
     * Emitting instead of posting lets the combining step still run, which then sees a nonzero
     * code and fails the combined result.
     */
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable
    ) {
        e.printStackTrace()
        var result = GamResponse<AirdropDetails>()
        // Code -1000 marks the thrown request, though the combined result reports -1.
        result.resultCode = -1000
        result.resultInfo = HttpManager.toErrorMessage(e)
        collector.emit(result)
    }
}
