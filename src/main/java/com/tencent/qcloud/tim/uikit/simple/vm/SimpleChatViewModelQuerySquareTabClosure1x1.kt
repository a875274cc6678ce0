/*
 * Serves as the error handler for the square-tab query flow: it hands the throwable to the HTTP
 * error formatter, then reports status -1 with no response to the caller's callback.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

class SimpleChatViewModelQuerySquareTabClosure1x1 (
    val viewModel: SimpleChatViewModel,
    val block: (Int, GamResponse<SquareTabs>?) -> Unit) :
    suspend (FlowCollector<GamResponse<SquareTabs>>, Throwable) -> Unit {

    /**
     * Nothing is emitted to the collector, so the flow ends with no value after an error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<SquareTabs>>, e: Throwable) {
        HttpManager.instance.toErrorMessage(e)
        viewModel.viewModelScope.launchInScope {
            // -1 reports a failed request
            block.invoke( -1, null,)
        }
    }
}
