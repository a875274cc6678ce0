/*
 * Collects airdrop-detail responses and passes each one, with status 200, to the caller's callback
 * on the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

class SimpleChatViewModelRopAirdropClosure1x2(
    val viewModel: SimpleChatViewModel,
    val block: (Int, GamResponse<AirdropDetails>?) -> Unit) :
    FlowCollector<GamResponse<AirdropDetails>> {
    /**
     * Runs once for each emitted value, with no check on the response contents.
     */
    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        viewModel.viewModelScope.launchInScope {
            // 200 reports a successful response
            block.invoke(200, value,)
        }


    }
}
