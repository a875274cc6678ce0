/*
 * Error handler for a family-settings flow that turns the failure into code -1000, with a message
 * built from the throwable, and posts it to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryFamilySettingsClosure1x1(val liveRequestCallback: GamResponseObserver<FamilySettingWrap>) :
    suspend (FlowCollector<GamResponse<FamilySettingWrap>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<GamResponse<FamilySettingWrap>>,
        e: Throwable
    ) {
        // Nothing is emitted to the collector, so only the observer learns of the failure.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
