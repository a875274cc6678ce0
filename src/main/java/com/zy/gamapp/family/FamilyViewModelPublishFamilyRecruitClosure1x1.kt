package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports a failed recruit publish request to the callback with the local error code.
 */
internal class FamilyViewModelPublishFamilyRecruitClosure1x1(
    private val liveRequestCallback: GamResponseObserver<FamilyRecruit>
) : suspend (FlowCollector<GamResponse<FamilyRecruit>>, Throwable) -> Unit {
    /**
     * Serves as a catch handler; nothing is emitted, so the error reaches observers only through
     * the callback.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecruit>>, e: Throwable) {
        // A result of -1000 means the request failed locally and no recruit data came back.
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
    }
}
