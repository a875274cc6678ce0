/*
 * Collects square-chat join responses from a flow and passes each one, with status 200, to the
 * caller's callback via launchInScope on the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

class SimpleChatViewModelJoinSquareChatClosure1x2 (
    val viewModel: SimpleChatViewModel,
    val block: (Int, GamResponse<SquareTabs>?) -> Unit) :
    FlowCollector<GamResponse<SquareTabs>> {
    /**
     * Runs once for each emitted value and passes it on unchanged.
     */
    override suspend fun emit(value: GamResponse<SquareTabs>) {
        viewModel.viewModelScope.launchInScope {
            // 200 reports a successful response
            block.invoke(200, value)
        }
    }
}
