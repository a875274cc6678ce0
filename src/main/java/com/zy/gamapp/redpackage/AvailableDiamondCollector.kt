/*
 * Passes each GamResponse<Available> that a collected flow emits straight to the observer it was
 * built with, unchanged and in arrival order.
 */
package com.zy.gamapp.redpackage

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.family.Available
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class AvailableDiamondCollector(private val liveRequestCallback: GamResponseObserver<Available>) :
    FlowCollector<GamResponse<Available>> {


    suspend fun postResponse(it: GamResponse<Available>) {
        liveRequestCallback.postValue(it)
    }

    /**
     * Each emit suspends until postResponse has handed the value to the observer.
     */
    override suspend fun emit(value: GamResponse<Available>) {
        postResponse(value)
    }
}
