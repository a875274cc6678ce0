/*
 * Error handler for the airdrop-sending flow: it prints the exception's stack trace, then posts an
 * error message to the observer.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常统一处理
 */
internal class FamilyViewModelSendAirDropClosure1x1(
    private val liveRequestCallback: GamResponseObserver<AirdropDetails>,
) : suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        // The trace is printed first, so the failure is logged even if posting it then throws.
        e.printStackTrace()
        // Code -1000 and the HttpManager message match the other family error handlers.
        liveRequestCallback.postValue(
            -1000, HttpManager.instance.toErrorMessage(e))
    }
}
