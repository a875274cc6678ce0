/*
 * Error handler for loading an airdrop record as AirdropDetails: logs the stack trace, then
 * reports the exception as an observer error.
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
class FamilyViewModelGetAirdropRecordClosure1x1(val liveRequestCallback: GamResponseObserver<AirdropDetails>) :
    suspend (FlowCollector<GamResponse<AirdropDetails>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropDetails>>, e: Throwable) {
        e.printStackTrace()
        // Message text comes from HttpManager.toErrorMessage(e); the collector is untouched, so no
        // value is emitted downstream.
        liveRequestCallback.postValue(-1000,HttpManager.toErrorMessage(e))
    }
}
