/*
 * Passes every liker list response that a flow emits to the observer's postValue, unchanged and
 * unfiltered.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.LiveRoomResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class LikerListCollector(
    private val callback: GamResponseObserver<LiveRoomResponse>
) : FlowCollector<GamResponse<LiveRoomResponse>> {

    suspend fun postResponse(response: GamResponse<LiveRoomResponse>) {
        callback.postValue(response)
    }

    /**
     * Flows call emit once per value, so responses reach postResponse one at a time and in
     * emission order.
     */
    override suspend fun emit(value: GamResponse<LiveRoomResponse>) {
        postResponse(value)
    }

}
