package com.zy.gamapp.family

import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

// Swallows errors of the plaza tab flow without reporting them
class FamilyViewModelLoadPlazaTabClosure1x1x1x1 :
    suspend (FlowCollector<GamResponse<PlazaTab>>, Throwable) -> Unit {
    /**
     * The collector is never used, so after an error the flow completes without emitting any
     * value.
     */
    override suspend operator fun invoke(collector: FlowCollector<GamResponse<PlazaTab>>, e: Throwable) {
    }
}
