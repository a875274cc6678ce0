/*
 * Turns a failure in the female-user subsidy request flow into an error on the observer. It has
 * the same shape as a Flow.catch handler: it takes the collector and the throwable, and it emits
 * nothing.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.model.responseBean.UserSubsidyRecord
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000
internal class ChatViewModelGetFemaleUserSubsilyFlow1Closure1x1(private val liveRequestCallbackV2: LifecycleResponseObserver<UserSubsidyRecord>) :
    suspend (FlowCollector<GamResponse<UserSubsidyRecord>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<UserSubsidyRecord>>, e: Throwable){
        // HttpManager builds the message from the throwable. The collector is never used, so the
        // flow ends with no value after the failure; the observer gets only the code and the
        // message.
        liveRequestCallbackV2.postValue(-1000,HttpManager.instance.toErrorMessage(e))
        HttpManager.instance.toErrorMessage(e)
    }
}
