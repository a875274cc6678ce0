/*
 * Singleton collector that ignores every emitted response, so collecting with it only runs the
 * flow for its side effects.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

object SyncStatusCollector : FlowCollector<GamResponse<Empty>> {

    override suspend fun emit(value: GamResponse<Empty>) {
        // 同步结果无需处理
    }
}
