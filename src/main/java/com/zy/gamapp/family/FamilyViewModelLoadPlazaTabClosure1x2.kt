/*
 * Error handler for the plaza tab flow that posts code -1000 and a message built from the
 * exception to the observer; it emits nothing, so the flow ends after the failure.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelLoadPlazaTabClosure1x2(private val liveRequestCallback: GamResponseObserver<PlazaTab>) :
    suspend (FlowCollector<GamResponse<PlazaTab>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<GamResponse<PlazaTab>>,
        e: Throwable
    ) {
        liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(e))
        HttpManager.toErrorMessage(e)
    }
}
