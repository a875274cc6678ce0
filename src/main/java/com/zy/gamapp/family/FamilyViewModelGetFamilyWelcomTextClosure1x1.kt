/*
 * Failure handler for the welcome-text flow: it ignores the collector and emits nothing, posting
 * code -1000 and a message mapped from the exception directly to the observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGetFamilyWelcomTextClosure1x1(private val liveRequestCallback: GamResponseObserver<FamilyWelComeText>) :
    suspend (FlowCollector<GamResponse<FamilyWelComeText>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyWelComeText>>, e: Throwable){
        liveRequestCallback.postValue(-1000, HttpManager.ErrorCodeMapper.toErrorMessage(e))
    }
}
