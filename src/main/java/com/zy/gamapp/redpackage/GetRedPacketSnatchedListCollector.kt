/*
 * Hands each snatched-list response collected from the flow to the observer through postValue,
 * with no state of its own between emissions.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class GetRedPacketSnatchedListCollector(private val liveRequestCallback: GamResponseObserver<RedpackDetail>) :
    FlowCollector<GamResponse<RedpackDetail>> {
    override suspend fun emit(value: GamResponse<RedpackDetail>) {
        liveRequestCallback.postValue(value)
    }

}
