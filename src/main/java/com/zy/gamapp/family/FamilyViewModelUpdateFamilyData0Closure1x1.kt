package com.zy.gamapp.family

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelUpdateFamilyData0Closure1x1(
    private val flowCollector: FlowCollector<GamResponse<Empty>>
) : suspend (FlowCollector<GamResponse<Empty>>, Throwable) -> Unit {
    // The failure response goes to the captured outer collector, not to the one passed in.
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>, e: Throwable) {
        // Only prints the trace; no message is built, so the emitted response carries only the
        // code.
        e.printStackTrace()
        flowCollector.emit(
            GamResponse<Empty>().apply {
                // Same -1000 code the other handlers post, so downstream code can treat it as a
                // local failure.
                resultCode = -1000
            }
        )

    }
}
