/*
 * Handles a failure in the family-creation request, in the shape of a Flow catch action: it turns
 * the throwable into a message through HttpManager and posts it with code -1000.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelCreateFamilyClosure1x1(private val liveRequestCallback: GamResponseObserver<FamilyWrap>) :
    suspend (FlowCollector<GamResponse<FamilyWrap>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyWrap>>, throwable: Throwable) {
        liveRequestCallback.postValue(-1000, HttpManager.instance.toErrorMessage(throwable))
        HttpManager.instance.toErrorMessage(throwable)
    }
}
