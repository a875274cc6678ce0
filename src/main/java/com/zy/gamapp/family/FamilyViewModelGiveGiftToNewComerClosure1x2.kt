/*
 * Collector for the newcomer gift request: each response, carrying only an Empty body, goes
 * straight to the observer, so success or failure rests on its result code.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelGiveGiftToNewComerClosure1x2(private val liveRequestCallback: GamResponseObserver<Empty>) :
    FlowCollector<GamResponse<Empty>> {
    override suspend fun emit(value: GamResponse<Empty>) {
        liveRequestCallback.postValue(value)
    }
}
