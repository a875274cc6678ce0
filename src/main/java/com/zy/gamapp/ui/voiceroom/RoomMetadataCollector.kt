/*
 * Collects a flow by handing each emitted value, cast to a metadata response, to a lifecycle-aware
 * observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.MetaData
import kotlinx.coroutines.flow.FlowCollector

class RoomMetadataCollector<T>(private val callback: LifecycleResponseObserver<MetaData>) :
    FlowCollector<T> {
    /**
     * Public, so callers can post a typed response without going through emit.
     */
    suspend fun postResponse(response: GamResponse<MetaData>) {
        callback.postValue(response)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        postResponse(value as GamResponse<MetaData>)
    }
}
