/*
 * Collector for the welcome-text flow that hands each emitted response, success or error code
 * alike, to the observer without inspecting or altering it.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetFamilyWelcomTextClosure1x2(private val liveRequestCallback: GamResponseObserver<FamilyWelComeText>) :
    FlowCollector<GamResponse<FamilyWelComeText>> {
    override suspend fun emit(value: GamResponse<FamilyWelComeText>) {
        liveRequestCallback.postValue(value)
    }
}
