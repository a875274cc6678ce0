/*
 * Error handler for the family recommendation flow: it emits nothing to the collector and instead
 * reports the failure directly to the observer, pairing code -1000 with a message mapped from the
 * exception.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetFamilyRecommendClosure1x1(private val liveRequestCallback: GamResponseObserver<FamilyRecommendNew>) :
    suspend (FlowCollector<GamResponse<FamilyRecommendNew>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecommendNew>>, e: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
