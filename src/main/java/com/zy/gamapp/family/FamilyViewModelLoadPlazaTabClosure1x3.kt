/*
 * Terminal collector that passes each plaza tab response, success or failure, unchanged to the
 * observer through postValue.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadPlazaTabClosure1x3(private val liveRequestCallback: GamResponseObserver<PlazaTab>) :
    FlowCollector<GamResponse<PlazaTab>> {
    override suspend fun emit(value: GamResponse<PlazaTab>) {
        liveRequestCallback.postValue(value)
    }
}
