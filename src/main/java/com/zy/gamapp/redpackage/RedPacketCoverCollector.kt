/*
 * Hands each GamResponse<CoverData> that the collected flow emits to its observer through
 * postValue, unchanged and one at a time.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class RedPacketCoverCollector(private val liveRequestCallback: GamResponseObserver<CoverData>) :
    FlowCollector<GamResponse<CoverData>> {


    suspend fun postResponse(it: GamResponse<CoverData>) {
        liveRequestCallback.postValue(it)
    }

    /**
     * Delegates entirely to postResponse.
     */
    override suspend fun emit(value: GamResponse<CoverData>) {
        postResponse(value)
    }
}
