/*
 * Passes each invite-join response the flow emits straight to the observer, unchanged; failures go
 * through InviteJoinClosure1x1 instead.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

class FamilyViewModelInviteJoinClosure1x2(private val liveRequestCallback: GamResponseObserver<Empty?>) :
    FlowCollector<GamResponse<Empty?>> {
    override suspend fun emit(response: GamResponse<Empty?>) {
        // Success and server-side error responses alike arrive here as GamResponse objects.
        liveRequestCallback.postValue(response)
    }

}
