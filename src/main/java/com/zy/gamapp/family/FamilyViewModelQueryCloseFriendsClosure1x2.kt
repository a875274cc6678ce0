/*
 * Collects close-friends responses from a flow and hands each one to the observer given at
 * construction.
 */
package com.zy.gamapp.family

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FamilyViewModelQueryCloseFriendsClosure1x2(
    private val liveRequestCallback: GamResponseObserver<CloseFriendsResponse>
) : FlowCollector<GamResponse<CloseFriendsResponse>> {
    override suspend fun emit(value: GamResponse<CloseFriendsResponse>) {
        // Each response is passed on whole, with no status check here.
        liveRequestCallback.postValue(value)
    }
}
