/*
 * Collector for the dismiss-family flow: each Empty-typed response, success or failure, goes to
 * the observer unchanged through postValue.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelDismissFamilyClosure1x2(private val liveRequestCallback: GamResponseObserver<Empty>) :
    FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        liveRequestCallback.postValue(value)
    }
}
