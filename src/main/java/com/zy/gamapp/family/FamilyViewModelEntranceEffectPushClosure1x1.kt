/*
 * Error action for the entrance-effect push flow: HttpManager turns the throwable into a message,
 * but nothing is posted to any observer.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelEntranceEffectPushClosure1x1 :
    suspend (FlowCollector<GamResponse<FamilyMembers>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyMembers>>, throwable: Throwable) {
        HttpManager.instance.toErrorMessage(throwable)
    }
}
