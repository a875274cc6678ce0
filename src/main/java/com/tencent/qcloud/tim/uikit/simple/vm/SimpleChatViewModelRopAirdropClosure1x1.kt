/*
 * Serves as the error handler for the airdrop flow: whatever the error, it reports status -1 with
 * no details to the caller's callback via launchInScope on viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

class SimpleChatViewModelRopAirdropClosure1x1(
    val viewModel: SimpleChatViewModel,
    val block: (Int, GamResponse<AirdropDetails>?) -> Unit) :
    suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {

    /**
     * Neither the throwable nor the collector is read, so all failures look the same to the
     * callback.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        viewModel.viewModelScope.launchInScope {
            // -1 reports a failed request
            block.invoke( -1, null,)
        }
    }
}
