/*
 * Passes each airdrop details response the flow emits to a callback with code 200, run through
 * launchInScope on the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

internal class SimpleChatViewModelGetAirDropDetailsClosure1x2(
    private val viewModel: SimpleChatViewModel,
    private val block: (code: Int, airdropDetails: GamResponse<AirdropDetails>?) -> Unit,
) : FlowCollector<GamResponse<AirdropDetails>> {
    /**
     * Runs once per emitted value; the response reaches block unchanged, so a caller that needs
     * success must check the code, not a null response.
     */
    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        viewModel.viewModelScope.launchInScope {
            block(200, value)
        }
    }
}
