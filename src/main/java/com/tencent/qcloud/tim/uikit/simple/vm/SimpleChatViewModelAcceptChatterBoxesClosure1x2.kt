/*
 * Passes each response the flow emits to a callback with code 200, run through launchInScope on
 * the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

internal class SimpleChatViewModelAcceptChatterBoxesClosure1x2(
    private val viewModel: SimpleChatViewModel,
    private val block: (code: Int, empty: GamResponse<Empty>?) -> Unit,
) : FlowCollector<GamResponse<Empty>> {
    /**
     * Runs once per emitted value; block gets the response unchanged next to 200, so success comes
     * from the code and not from reading the body.
     */
    override suspend fun emit(value: GamResponse<Empty>) {
        viewModel.viewModelScope.launchInScope {
            block(200, value)
        }
    }
}
