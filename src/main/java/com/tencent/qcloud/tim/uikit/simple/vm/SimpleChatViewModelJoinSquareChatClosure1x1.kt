/*
 * Handles an error from the square chat flow: it hands the throwable to
 * HttpManager.instance.handleError, then calls block with code -1 and a null SquareTabs response
 * in the view model's viewModelScope.
 */
package com.tencent.qcloud.tim.uikit.simple.vm

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.launchInScope
import kotlinx.coroutines.flow.FlowCollector

internal class SimpleChatViewModelJoinSquareChatClosure1x1(
    private val viewModel: SimpleChatViewModel,
    private val block: (code: Int, rooms: GamResponse<SquareTabs>?) -> Unit,
) : suspend (FlowCollector<GamResponse<SquareTabs>>, Throwable) -> Unit {
    /**
     * The error goes to the shared HttpManager handler first, inside this suspend call, and only
     * after that is the failure callback launched; block itself never sees the throwable.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<SquareTabs>>, e: Throwable) {
        HttpManager.instance.handleError(e)
        viewModel.viewModelScope.launchInScope {
            block(-1, null)
        }
    }
}
