/*
 * Error path for the combined details-and-list load, turning any thrown exception into an observer
 * error with a message from HttpManager.toErrorMessage.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed request to the callback with code -1000.
 */
class FamilyViewModelGetAirdropRecordAndDetailsClosure1x2(val liveRequestCallback: GamResponseObserver<Pair<AirdropDetails, AirdropList>>) :
    suspend (FlowCollector<GamResponse<Pair<AirdropDetails, AirdropList>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Pair<AirdropDetails, AirdropList>>>, e: Throwable) {
        // The collector gets nothing, so the observer learns of the failure only through this
        // post; no stack trace is printed.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
