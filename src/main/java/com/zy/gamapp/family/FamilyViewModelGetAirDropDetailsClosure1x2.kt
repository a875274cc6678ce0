/*
 * Posts each airdrop-details response to the callback unchanged, leaving any result-code handling
 * to the callback.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetAirDropDetailsClosure1x2(private val liveRequestCallback: GamResponseObserver<AirdropDetails>) : FlowCollector<GamResponse<AirdropDetails>> {

    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        liveRequestCallback.postValue(value)
    }
}
