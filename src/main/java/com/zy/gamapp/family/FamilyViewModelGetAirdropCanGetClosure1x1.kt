/*
 * Error handler for the AirdropDetails load: logs the stack trace, then turns the exception into
 * an observer error instead of a flow value.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed request to the callback with code -1000.
 */
class FamilyViewModelGetAirdropCanGetClosure1x1(val liveRequestCallback: GamResponseObserver<AirdropDetails>) :
    suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        e.printStackTrace()
        // Message text comes from HttpManager.toErrorMessage(e); the collector is untouched, so
        // nothing is emitted downstream.
        liveRequestCallback.postValue(-1000,HttpManager.toErrorMessage(e))
    }
}
