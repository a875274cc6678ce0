/*
 * Collector for the quit-family request that hands every response, carrying an Empty payload, to
 * the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 退出家庭
 */
internal class FamilyViewModelQuitFamilyClosure1x2(
    private val liveRequestCallback: GamResponseObserver<Empty>,
) : FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        // No checking happens here; reading the response status is left to the observer.
        liveRequestCallback.postValue(value)
    }
}
