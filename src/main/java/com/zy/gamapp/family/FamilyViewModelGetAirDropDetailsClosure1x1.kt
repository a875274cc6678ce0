/*
 * Handles a failure in the airdrop-details flow when used with catch: prints the stack trace, then
 * posts code -1000 and HttpManager's message for the throwable to the callback.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirDropDetailsClosure1x1(
    private val liveRequestCallback: GamResponseObserver<AirdropDetails>
) : suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {

    /**
     * No fallback value is emitted, so the flow completes after the failure.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        e.printStackTrace()
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
