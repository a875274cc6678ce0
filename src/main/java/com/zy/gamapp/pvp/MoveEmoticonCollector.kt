/*
 * Forwards each move-emoticon response unchanged to the observer. emit casts the raw value and
 * hands it to emitResponse, which only posts it.
 */
package com.zy.gamapp.pvp

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class MoveEmoticonCollector<T>(private val liveRequestCallback: LifecycleResponseObserver<Empty>) : FlowCollector<T> {
    suspend fun emitResponse(value: GamResponse<Empty>){
        liveRequestCallback.postValue(value)
    }

    override suspend fun emit(value: T) {
        // The cast is unchecked for the data type. A non-GamResponse value throws
        // ClassCastException.
        emitResponse(value as GamResponse<Empty>)
    }
}
