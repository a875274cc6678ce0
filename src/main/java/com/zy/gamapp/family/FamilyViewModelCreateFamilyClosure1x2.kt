/*
 * Passes each response of the family-creation flow straight to the observer, posting it as is
 * without checking its data or result.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelCreateFamilyClosure1x2(private val liveRequestCallback: GamResponseObserver<FamilyWrap>) :
    FlowCollector<GamResponse<FamilyWrap>> {

    override suspend fun emit(value: GamResponse<FamilyWrap>) {
        liveRequestCallback.postValue(value)
    }
}
