/*
 * Converts a flow failure into an ordinary airdrop response, so downstream collectors receive an
 * error value rather than an exception.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirdropRecordAndDetailsFlow2Closure1x1 :
    suspend (FlowCollector<GamResponse<AirdropList>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<AirdropList>>,
        e: Throwable
    ) {
        e.printStackTrace()
        val response = GamResponse<AirdropList>()
        // -1000 is the same failure code the sibling handlers post; the text comes from mapping
        // the exception, not from any server reply.
        response.resultCode = -1000
        response.resultInfo = HttpManager.ErrorCodeMapper.toErrorMessage(e)
        collector.emit(response)
    }
}
