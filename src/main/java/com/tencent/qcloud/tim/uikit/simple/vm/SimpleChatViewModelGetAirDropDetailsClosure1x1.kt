/*
 * Handles an error from the airdrop details flow: it prints the stack trace, then reports failure
 * to block as code -1 and a null response in the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

internal class SimpleChatViewModelGetAirDropDetailsClosure1x1(
    private val viewModel: SimpleChatViewModel,
    private val block: (code: Int, airdropDetails: GamResponse<AirdropDetails>?) -> Unit,
) : suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {
    /**
     * The trace is printed directly in this suspend call, before launchInScope is reached, so
     * logging does not wait on the launched callback.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        e.printStackTrace()
        viewModel.viewModelScope.launchInScope {
            block(-1, null)
        }
    }
}
