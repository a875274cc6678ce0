/*
 * Error action for the dismiss-family request, in the shape of a Flow catch action: HttpManager
 * turns the throwable into a message, which reaches the observer with code -1000.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelDismissFamilyClosure1x1(private val liveRequestCallback: GamResponseObserver<Empty>) :
    suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, throwable: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(throwable))
    }
}
