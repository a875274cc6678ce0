/*
 * Turns a failing response flow into a callback: on an error it reports code -1 with a null
 * response, run through launchInScope on the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

internal class SimpleChatViewModelAcceptTruthClosure1x1(
    private val viewModel: SimpleChatViewModel,
    private val block: (code: Int, empty: GamResponse<Empty>?) -> Unit,
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    /**
     * The signature fits a flow catch handler, but the collector and throwable are not used; block
     * only ever receives -1 and null here.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        viewModel.viewModelScope.launchInScope {
            block(-1, null)
        }
    }
}
