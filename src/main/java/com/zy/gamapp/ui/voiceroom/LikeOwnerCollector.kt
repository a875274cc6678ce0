/*
 * Forwards each value a flow emits to a lifecycle-aware observer as a response with an empty body.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class LikeOwnerCollector<T>(private val callback: LifecycleResponseObserver<Empty>) : FlowCollector<T> {
    suspend fun postResponse(response: GamResponse<Empty>) {
        callback.postValue(response)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Erasure means only the raw GamResponse class is checked here; a value of another class
        // throws ClassCastException.
        postResponse(value as GamResponse<Empty>)
    }
}
