/*
 * Hands each FamilyRecruit response from the recruit publish flow to the callback without changing
 * it.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the recruit publish response to the callback.
 */
internal class FamilyViewModelPublishFamilyRecruitClosure1x2(
    private val liveRequestCallback: GamResponseObserver<FamilyRecruit>
) : FlowCollector<GamResponse<FamilyRecruit>> {
    override suspend fun emit(response: GamResponse<FamilyRecruit>) {
        // This runs once per emission, so a flow that emits twice posts twice.
        liveRequestCallback.postValue(response)
    }
}
