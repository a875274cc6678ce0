/*
 * Catch handler for the airdrop-list flow: prints the stack trace and posts code -1000 with
 * HttpManager's message for the throwable to the callback.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirDropListClosure1x1(
    private val liveRequestCallback: GamResponseObserver<AirdropList>
) : suspend (FlowCollector<GamResponse<AirdropList>>, Throwable) -> Unit {

    /**
     * Emits no replacement list, so collection ends after the error.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<AirdropList>>, e: Throwable) {
        e.printStackTrace()
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
