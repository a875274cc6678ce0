/*
 * Collects each airdrop response and posts it to the callback as is, whatever its result code.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirDropClosure1x2(private val liveRequestCallback: GamResponseObserver<AirdropDetails>) : FlowCollector<GamResponse<AirdropDetails>> {

    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        liveRequestCallback.postValue(value)
    }
}
