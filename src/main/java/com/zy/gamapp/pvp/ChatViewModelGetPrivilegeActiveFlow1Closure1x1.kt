/*
 * Turns a failure in the privilege-activation request flow into an error on its
 * GamResponseObserver. Its shape matches a Flow.catch handler (collector plus throwable), and it
 * never emits to the collector.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.business.PriviegeJump
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed request to the callback with error code -1000
internal class ChatViewModelGetPrivilegeActiveFlow1Closure1x1(private val liveRequestCallback: GamResponseObserver<PriviegeJump>) :
    suspend (FlowCollector<GamResponse<PriviegeJump>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<PriviegeJump>>, e: Throwable){
        // The message comes from HttpManager converting the throwable. Because nothing is emitted,
        // PrivilegeActiveCollector receives no value for this request.
        liveRequestCallback.postValue(-1000,HttpManager.instance.toErrorMessage(e))
        HttpManager.instance.toErrorMessage(e)
    }
}
