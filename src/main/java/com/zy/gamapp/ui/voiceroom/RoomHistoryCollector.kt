/*
 * Relays each emitted value to a lifecycle-aware observer as a room history response, so the
 * observer is where the flow's values end up.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import kotlinx.coroutines.flow.FlowCollector

class RoomHistoryCollector<T>(private val callback: LifecycleResponseObserver<RoomRecentMgs>) :
    FlowCollector<T> {
    suspend fun postResponse(response: GamResponse<RoomRecentMgs>) {
        callback.postValue(response)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The unchecked cast relies on the upstream flow carrying room history responses.
        postResponse(value as GamResponse<RoomRecentMgs>)
    }
}
