/*
 * Collects family beating-heart rank responses and posts each one unchanged to the observer given
 * at construction.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyBeatingHeartRankClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyHeartBeatRank>
) : FlowCollector<GamResponse<FamilyHeartBeatRank>> {
    override suspend fun emit(value: GamResponse<FamilyHeartBeatRank>) {
        // Posting happens for every emitted value, without checking its status.
        liveRequestCallback.postValue(value)
    }
}
