/*
 * Stateless singleton collector for the entrance-effect push flow, so one shared instance serves
 * wherever it is used.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

object FamilyViewModelEntranceEffectPushClosure1x2 : FlowCollector<GamResponse<FamilyMembers>> {

    // The push response is ignored.
    override suspend fun emit(value: GamResponse<FamilyMembers>) {
    }
}
