/*
 * Collects a flow of airdrop-detail responses and forwards each emitted GamResponse, unchanged, to
 * the observer supplied at construction.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelSendAirDropClosure1x2(
    private val liveRequestCallback: GamResponseObserver<AirdropDetails>
) :
    FlowCollector<GamResponse<AirdropDetails>> {
    override suspend fun emit(value: GamResponse<AirdropDetails>) {
        // Every value is posted as is, success or not.
        liveRequestCallback.postValue(value)
    }

}
