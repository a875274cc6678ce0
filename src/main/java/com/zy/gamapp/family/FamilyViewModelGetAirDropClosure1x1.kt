/*
 * Acts as a catch handler for the airdrop flow: prints the stack trace, then posts code -1000 with
 * HttpManager's message for the throwable to the callback.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirDropClosure1x1(
    private val liveRequestCallback: GamResponseObserver<AirdropDetails>
) : suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {

    /**
     * Nothing is emitted here, so the flow ends after the error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        e.printStackTrace()
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
