/*
 * Forwards each room-metadata response a flow emits to a lifecycle response observer by way of
 * postResponse; the payload type is nullable Empty.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class SetRoomMetadataCollector(private val callback: LifecycleResponseObserver<Empty?>) : FlowCollector<GamResponse<Empty?>> {

    suspend fun postResponse(response: GamResponse<Empty?>) {
        callback.postValue(response)
    }

    /**
     * Each emitted value is handed on as is.
     */
    override suspend fun emit(value: GamResponse<Empty?>) {
        postResponse(value)
    }
}
