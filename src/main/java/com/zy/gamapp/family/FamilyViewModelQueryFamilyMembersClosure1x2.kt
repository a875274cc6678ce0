/*
 * Collector that hands every family members response to the observer as it arrives, with no
 * filtering or mapping of failed results.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilyMembersClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyMembers>,
): FlowCollector<GamResponse<FamilyMembers>> {

    override suspend fun emit(value: GamResponse<FamilyMembers>) {
        liveRequestCallback.postValue(value)
    }
}
